/*
 * Looks up the toolbar, contact recycler view and loading container under a root view and assigns
 * them to the activity's fields. When only the activity is passed, the root is the window's decor
 * view. A missing id or a view of the wrong type throws at bind time.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactExchangeListActivity_ViewBinding implements Unbinder {
  private ContactExchangeListActivity target;

  @UiThread
  public ContactExchangeListActivity_ViewBinding(ContactExchangeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactExchangeListActivity_ViewBinding(ContactExchangeListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mContactRecyclerView'", RecyclerView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.home_loading_container, "field 'mLoadingContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactExchangeListActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContactRecyclerView = null;
    target.mLoadingContainer = null;
  }
}
