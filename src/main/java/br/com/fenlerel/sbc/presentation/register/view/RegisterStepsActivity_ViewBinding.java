/*
 * Binds RegisterStepsActivity's pager, footer and title fields and sends clicks on both footer
 * views to its onClick. The one-argument constructor uses the window's decor view as the root, so
 * the content view must already be set. unbind clears every field and listener and may run only
 * once.
 */
package br.com.fenlerel.sbc.presentation.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.view.SwipeModeViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStepsActivity_ViewBinding implements Unbinder {
    private RegisterStepsActivity target;

    /**
     * The footer views, kept so unbind can remove their listeners.
     */
    private View view7f09005e, view7f09005f;

    @UiThread
    public RegisterStepsActivity_ViewBinding(RegisterStepsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterStepsActivity_ViewBinding(final RegisterStepsActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", SwipeModeViewPager.class);

        // Each footer view is looked up once and used twice: cast to LinearLayout for the field,
        // and as the click source.
        view7f09005e = Utils.findRequiredView(source, R.id.footer_previous, "field 'mFooterPrevious' and method 'onClick'");
        target.mFooterPrevious = Utils.castView(view7f09005e, R.id.footer_previous, "field 'mFooterPrevious'", LinearLayout.class);
        view7f09005e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view7f09005f = Utils.findRequiredView(source, R.id.footer_next, "field 'mFooterNext' and method 'onClick'");
        target.mFooterNext = Utils.castView(view7f09005f, R.id.footer_next, "field 'mFooterNext'", LinearLayout.class);
        view7f09005f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterStepsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a second unbind call into an IllegalStateException.
        this.target = null;

        target.mViewPager = null;
        target.mFooterPrevious = null;
        target.mFooterNext = null;
        target.mTitle = null;

        view7f09005e.setOnClickListener(null);
        view7f09005e = null;
        view7f09005f.setOnClickListener(null);
        view7f09005f = null;
    }
}
