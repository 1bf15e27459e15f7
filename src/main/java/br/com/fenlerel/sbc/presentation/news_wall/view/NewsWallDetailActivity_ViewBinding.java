/*
 * Connects a NewsWallDetailActivity to its layout by looking up seven views by id into the
 * activity's fields; no listeners are attached. unbind clears every field once and throws if
 * called again.
 */
package br.com.fenlerel.sbc.presentation.news_wall.view;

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

public class NewsWallDetailActivity_ViewBinding implements Unbinder {
  private NewsWallDetailActivity target;

  @UiThread
  public NewsWallDetailActivity_ViewBinding(NewsWallDetailActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsWallDetailActivity_ViewBinding(NewsWallDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another type, so all seven ids
    // must exist in the layout.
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
    NewsWallDetailActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second call see null and
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mToolbar = null;
    target.mNotificationImage = null;
    target.mNotificationTitle = null;
    target.mDescriptionContainer = null;
    target.mNotificationDescription = null;
    target.mSponsorContainer = null;
    target.mSponsorImage = null;
  }
}
