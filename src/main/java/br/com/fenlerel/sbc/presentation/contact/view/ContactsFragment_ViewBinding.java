/*
 * Connects ContactsFragment to its inflated layout. The constructor looks up five required views
 * by id, stores them in the fragment's fields, and wires the invite and update buttons to
 * onInviteButton and onUpdateButton. The two button views are kept so unbind can detach their
 * listeners. unbind is meant to run once after binding: it clears the fragment's view fields and
 * the listeners, and a second call throws.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View view2131296502;

  private View view2131296505;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.mContactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_recycler_view, "field 'mContactsRecyclerView'", RecyclerView.class);

    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.contacts_swipe_refresh, "field 'mSwipeRefreshView'", SwipeRefreshLayout.class);

    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);

    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", LinearLayout.class);

    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.home_loading_container, "field 'mLoadingContainer'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.home_invite_button, "method 'onInviteButton'");
    view2131296502 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInviteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_update_button, "method 'onUpdateButton'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // target doubles as a bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsRecyclerView = null;
    target.mSwipeRefreshView = null;
    target.mEmptyContainer = null;
    target.mErrorContainer = null;
    target.mLoadingContainer = null;

    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
