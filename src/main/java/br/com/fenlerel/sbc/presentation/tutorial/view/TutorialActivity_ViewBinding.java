/*
 * Connects TutorialActivity's annotated fields to views in its layout and routes clicks on the
 * next/start label to onClick. unbind clears those references and the listener, and may run only
 * once.
 */
package br.com.fenlerel.sbc.presentation.tutorial.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.view.ViewPagerIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131296864;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Without an explicit root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_tutorial, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
    view = Utils.findRequiredView(source, R.id.text_next_screen, "field 'mTutorialTextNextScreen' and method 'onClick'");
    target.mTutorialTextNextScreen = Utils.castView(view, R.id.text_next_screen, "field 'mTutorialTextNextScreen'", TextView.class);
    view2131296864 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
    // onClick.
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
    TutorialActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewPagerIndicator = null;
    target.mTutorialTextNextScreen = null;

    view2131296864.setOnClickListener(null);
    view2131296864 = null;
  }
}
