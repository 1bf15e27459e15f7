/*
 * Wires CardCompanyActivity's toolbar and save button from a view hierarchy and routes save clicks
 * to onSaveCompanyCard; unbind undoes every assignment. The clickable view is kept in a field so
 * its listener can be removed later.
 */
package br.com.fenlerel.sbc.presentation.company.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardCompanyActivity_ViewBinding implements Unbinder {
  private CardCompanyActivity target;

  private View view2131296683;

  @UiThread
  public CardCompanyActivity_ViewBinding(CardCompanyActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCompanyActivity_ViewBinding(final CardCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.register_company_save, "field 'mSaveButton' and method 'onSaveCompanyCard'");
    target.mSaveButton = Utils.castView(view, R.id.register_company_save, "field 'mSaveButton'", Button.class);
    view2131296683 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap does not trigger
    // two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveCompanyCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCompanyActivity target = this.target;
    // A second unbind call fails here; target is cleared before the fields so the binding cannot
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSaveButton = null;

    view2131296683.setOnClickListener(null);
    view2131296683 = null;
  }
}
