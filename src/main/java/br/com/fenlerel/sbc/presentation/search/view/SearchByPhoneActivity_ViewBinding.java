/*
 * Binds the activity's seven views by id onto its fields and wires the exchange and retry buttons
 * to onXChangeCards and onClick, then undoes both in unbind. The one-argument constructor searches
 * the window's decor view. Each required lookup throws if the id is missing or the view has the
 * wrong type, naming the quoted field in the message. unbind can run once; the cleared target
 * makes a second call throw.
 */
package br.com.fenlerel.sbc.presentation.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchByPhoneActivity_ViewBinding implements Unbinder {
  private SearchByPhoneActivity target;

  /**
   * Keeps the exchange button so unbind can detach its click listener.
   */
  private View view2131296771;

  /**
   * Keeps the retry button so unbind can detach its click listener.
   */
  private View view2131296805;

  @UiThread
  public SearchByPhoneActivity_ViewBinding(SearchByPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchByPhoneActivity_ViewBinding(final SearchByPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mSearchList'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.register_description, "field 'mHeader'", TextView.class);
    // This id is both a field and a click target, so the view is fetched untyped once, cast for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.register_xchange, "field 'mChangeCard' and method 'onXChangeCards'");
    target.mChangeCard = Utils.castView(view, R.id.register_xchange, "field 'mChangeCard'", Button.class);
    view2131296771 = view;
    // The debouncing listener ignores further clicks until a reset posted by the first one runs,
    // so a quick double tap calls onXChangeCards once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXChangeCards();
      }
    });
    target.mSearchEmptyText = Utils.findRequiredViewAsType(source, R.id.search_empty_text, "field 'mSearchEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_try_again_button, "field 'mSearchTryAgainButton' and method 'onClick'");
    target.mSearchTryAgainButton = Utils.castView(view, R.id.search_try_again_button, "field 'mSearchTryAgainButton'", Button.class);
    view2131296805 = view;
    // Same debouncing applies to the retry button, so a double tap does not trigger two dialog
    // shows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mSearchEmptyContainer = Utils.findRequiredViewAsType(source, R.id.search_empty_container, "field 'mSearchEmptyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a later unbind hit the check above.
    this.target = null;

    target.mToolbar = null;
    target.mSearchList = null;
    target.mHeader = null;
    target.mChangeCard = null;
    target.mSearchEmptyText = null;
    target.mSearchTryAgainButton = null;
    target.mSearchEmptyContainer = null;

    // Removing the listeners stops the buttons from calling back into the activity after
    // unbinding.
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
  }
}
