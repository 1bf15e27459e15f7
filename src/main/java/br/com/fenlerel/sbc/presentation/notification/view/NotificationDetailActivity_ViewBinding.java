/*
 * Connects NotificationDetailActivity's annotated fields to views in its layout: the toolbar, the
 * image, the title, the description, the description container and the sponsor views. The
 * one-argument constructor searches the window's decor view, and the two-argument constructor
 * searches the given root. Each lookup throws if the id is missing or the view has the wrong type,
 * so the layout must contain every one of these ids. unbind sets each field to null and can be
 * called only once.
 */
package br.com.fenlerel.sbc.presentation.notification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNotificationImage = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'mNotificationImage'", ImageView.class);
    target.mNotificationTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'mNotificationTitle'", TextView.class);
    target.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.description_container, "field 'mDescriptionContainer'", CardView.class);
    target.mNotificationDescription = Utils.findRequiredViewAsType(source, R.id.notification_description, "field 'mNotificationDescription'", TextView.class);
    target.mSponsorContainer = Utils.findRequiredViewAsType(source, R.id.sponsor_container, "field 'mSponsorContainer'", LinearLayout.class);
    target.mSponsorImage = Utils.findRequiredViewAsType(source, R.id.sponsor_image, "field 'mSponsorImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNotificationImage = null;
    target.mNotificationTitle = null;
    target.mDescriptionContainer = null;
    target.mNotificationDescription = null;
    target.mSponsorContainer = null;
    target.mSponsorImage = null;
  }
}
