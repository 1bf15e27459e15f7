package br.com.fenlerel.sbc.presentation.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ProfileActivity's views and the add-company-card click; unbind releases both.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View buttonAddCompanyCardView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Binds against the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCardsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_cards, "field 'mCardsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add_company_card, "field 'mAddCompanyCardButton' and method 'onAddCompanyCardClick'");
    target.mAddCompanyCardButton = Utils.castView(view, R.id.button_add_company_card, "field 'mAddCompanyCardButton'", Button.class);
    buttonAddCompanyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCompanyCardClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCardsRecyclerView = null;
    target.mAddCompanyCardButton = null;
    target.mProgressBar = null;

    buttonAddCompanyCardView.setOnClickListener(null);
    buttonAddCompanyCardView = null;
  }
}
