/*
 * Wires PasswordFragment's annotated fields and click handlers to the views under a given root
 * view. The constructor looks up each required view, assigns it to the fragment and attaches click
 * listeners, and unbind reverses every one of those steps. Binding must follow layout inflation,
 * and unbind may run only once, because a second call finds the target already cleared and throws.
 */
package br.com.fenlerel.sbc.presentation.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PasswordFragment_ViewBinding implements Unbinder {
    private PasswordFragment target;

    /**
     * Views that hold click listeners, kept so unbind can detach them.
     */
    private View view194, view197, view196;

    @UiThread
    public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception carrying the quoted description when the
        // id is missing or the view has a different type.
        target.mRegisterEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'mRegisterEmail'", TextInputEditText.class);
        target.mRegisterEmailInputLayout = Utils.findRequiredViewAsType(source, R.id.register_email_input_layout, "field 'mRegisterEmailInputLayout'", TextInputLayout.class);
        target.mRegisterPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mRegisterPassword'", TextInputEditText.class);
        target.mRegisterPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.register_password_confirmation, "field 'mRegisterPasswordConfirmation'", TextInputEditText.class);
        target.mRegisterTerms = Utils.findRequiredViewAsType(source, R.id.register_terms_check_box, "field 'mRegisterTerms'", CheckBox.class);

        view194 = Utils.findRequiredView(source, R.id.register_help, "method 'onHelpClick'");
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // it, so a quick double tap calls onHelpClick once.
        view194.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick();
            }
        });

        // The terms and privacy links both route to the same onClick, which tells them apart by
        // view id.
        view197 = Utils.findRequiredView(source, R.id.register_terms, "method 'onClick'");
        view197.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view196 = Utils.findRequiredView(source, R.id.register_policy_privacy, "method 'onClick'");
        view196.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of nulling the fields a
        // second time.
        this.target = null;

        target.mRegisterEmail = null;
        target.mRegisterEmailInputLayout = null;
        target.mRegisterPassword = null;
        target.mRegisterPasswordConfirmation = null;
        target.mRegisterTerms = null;

        // Listeners are detached so the views stop referencing the fragment.
        view194.setOnClickListener(null);
        view194 = null;
        view197.setOnClickListener(null);
        view197 = null;
        view196.setOnClickListener(null);
        view196 = null;
    }
}
