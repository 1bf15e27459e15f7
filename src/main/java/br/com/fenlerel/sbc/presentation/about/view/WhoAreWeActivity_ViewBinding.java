package br.com.fenlerel.sbc.presentation.about.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds only the toolbar; unbind clears it.
 */
public class WhoAreWeActivity_ViewBinding implements Unbinder {
  private WhoAreWeActivity target;

  @UiThread
  public WhoAreWeActivity_ViewBinding(WhoAreWeActivity target) {
    // Uses the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhoAreWeActivity_ViewBinding(WhoAreWeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhoAreWeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
