/*
 * Binds EventExchangedCardsActivity's five view fields to the views in its layout and routes
 * clicks on the update button to the activity's onClick. The constructor throws if any required id
 * is missing or has the wrong type. The button view is kept in a field of this object, because
 * unbind needs it to remove the listener after the activity's references are cleared. unbind works
 * once; a second call throws.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventExchangedCardsActivity_ViewBinding implements Unbinder {
  private EventExchangedCardsActivity target;

  private View viewHomeUpdateButton;

  @UiThread
  public EventExchangedCardsActivity_ViewBinding(EventExchangedCardsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventExchangedCardsActivity_ViewBinding(final EventExchangedCardsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEventImage = Utils.findRequiredViewAsType(source, R.id.card_event_image, "field 'mEventImage'", ImageView.class);
    target.mEventLogo = Utils.findRequiredViewAsType(source, R.id.card_event_logo, "field 'mEventLogo'", ImageView.class);
    target.mContactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mContactsRecyclerView'", RecyclerView.class);
    target.mErrorState = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorState'", LinearLayout.class);
    // The update button has no field in the activity, only a click handler, so it is looked up
    // without a type and never cast.
    view = Utils.findRequiredView(source, R.id.home_update_button, "method 'onClick'");
    viewHomeUpdateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are, so a repeated unbind finds null and throws
    // instead of touching released views.
    EventExchangedCardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEventImage = null;
    target.mEventLogo = null;
    target.mContactsRecyclerView = null;
    target.mErrorState = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    viewHomeUpdateButton.setOnClickListener(null);
    viewHomeUpdateButton = null;
  }
}
