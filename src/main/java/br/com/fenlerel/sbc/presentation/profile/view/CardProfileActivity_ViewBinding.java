/*
 * Wires CardProfileActivity's views with Butter Knife. The constructor looks up the toolbar and
 * the save button in a source view, assigns them to the activity's fields and routes save clicks
 * to onSavePersonalCard. unbind undoes all of that, and it may run only once.
 */
package br.com.fenlerel.sbc.presentation.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardProfileActivity_ViewBinding implements Unbinder {
  private CardProfileActivity target;

  /**
   * Kept only so unbind can detach the click listener from the save button.
   */
  private View view7f09010f;

  @UiThread
  public CardProfileActivity_ViewBinding(CardProfileActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardProfileActivity_ViewBinding(final CardProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView throws if the id is missing; the description string is what that error
    // names.
    view = Utils.findRequiredView(source, R.id.register_personal_save, "field 'mSaveButton' and method 'onSavePersonalCard'");
    target.mSaveButton = Utils.castView(view, R.id.register_personal_save, "field 'mSaveButton'", Button.class);
    view7f09010f = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavePersonalCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardProfileActivity target = this.target;
    // A second unbind throws instead of silently repeating; target is cleared first so that check
    // holds on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSaveButton = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
  }
}
