/*
 * Finds the toolbar, card list, header and exchange button under a root view and assigns them to
 * ExchangeCardsActivity's fields. Clicks on the exchange button go to onXChangeCards through a
 * debouncing listener, so a quick double tap runs it once. The one-argument constructor binds
 * against the window's decor view. unbind may run only once: it clears the four fields, then
 * removes the button's listener.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExchangeCardsActivity_ViewBinding implements Unbinder {
  private ExchangeCardsActivity target;

  /**
   * Held separately because unbind clears the activity's mChangeCard first, yet still has to reach
   * the same button to remove its listener.
   */
  private View registerXchangeView;

  @UiThread
  public ExchangeCardsActivity_ViewBinding(ExchangeCardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCardsActivity_ViewBinding(final ExchangeCardsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCardList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mCardList'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.register_description, "field 'mHeader'", TextView.class);
    // A single lookup serves both the field and the click method. The description names both, so a
    // missing id reports either use.
    view = Utils.findRequiredView(source, R.id.register_xchange, "field 'mChangeCard' and method 'onXChangeCards'");
    // castView checks that the view really is a Button and throws with the field description if it
    // is not.
    target.mChangeCard = Utils.castView(view, R.id.register_xchange, "field 'mChangeCard'", Button.class);
    registerXchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXChangeCards();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCardList = null;
    target.mHeader = null;
    target.mChangeCard = null;

    registerXchangeView.setOnClickListener(null);
    registerXchangeView = null;
  }
}
