/*
 * Binds TutorialFragment's image and text fields to views in the given root and clears them on
 * unbind, which may run only once.
 */
package br.com.fenlerel.sbc.presentation.tutorial.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  @UiThread
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either view is missing or has another type, so the layout
    // must keep these ids and view types.
    target.mTutorialImage = Utils.findRequiredViewAsType(source, R.id.tutorial_image, "field 'mTutorialImage'", ImageView.class);
    target.mTutorialText = Utils.findRequiredViewAsType(source, R.id.tutorial_text, "field 'mTutorialText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTutorialImage = null;
    target.mTutorialText = null;
  }
}
