/*
 * Runs the registration wizard: a pager of step fragments that the footer's Previous and Next
 * buttons move between. On the first page, Next validates the PasswordFragment and has the
 * presenter check the email with the server; if the address is free, a dialog asks the user to
 * confirm it before advancing. A confirmed address is remembered, so going back and forward again
 * doesn't recheck it. On later pages, Next validates the CardProfileFragment, merges the account
 * email into the card and calls register. The presenter answers through the RegisterStepsView
 * methods, some of which go to login or to the appointment-book sync screen and finish this
 * activity.
 */
package br.com.fenlerel.sbc.presentation.register.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.EmailType;
import br.com.fenlerel.sbc.mechanism.camera.RetrieveImageListener;
import br.com.fenlerel.sbc.mechanism.view.SwipeModeViewPager;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookSyncRegisterActivity;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.profile.view.CardProfileFragment;
import br.com.fenlerel.sbc.presentation.register.presenter.RegisterStepsActivityPresenter;
import br.com.fenlerel.sbc.presentation.register.view.adapter.RegisterStepsPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RegisterStepsActivity extends BaseActivity<RegisterStepsActivityPresenter> implements RegisterStepsView {

    @BindView(R.id.home_viewpager)
    protected SwipeModeViewPager mViewPager;
    @BindView(R.id.footer_previous)
    protected LinearLayout mFooterPrevious;
    @BindView(R.id.footer_next)
    protected LinearLayout mFooterNext;
    @BindView(R.id.title)
    protected TextView mTitle;

    /**
     * Adapter for the step pages; getFragment is cast to the page class using the FragmentType
     * indexes.
     */
    private RegisterStepsPagerAdapter mViewPagerAdapter;

    /**
     * Together with mEmail, this records which address the user last confirmed: mEmail is the
     * address last sent to the server check, and this flag becomes true only when the dialog's
     * positive button is pressed.
     */
    private boolean mEmailWasChecked = false;
    private String mEmail = "";

    @Override
    protected void tagScreenForAnalytics() {

    }

    @NonNull
    @Override
    protected RegisterStepsActivityPresenter createPresenter(@NonNull final Context context) {
        return new RegisterStepsActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_steps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViewPager();
    }

    private void setupViewPager() {
        // The starting page gets its configuration callback once the fragments exist, because
        // ViewPager doesn't call onPageSelected for the page it starts on.
        mViewPagerAdapter = new RegisterStepsPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected void onFragmentsCreated() {
                sendAdapterAwareFragmentsCallbacks(0);
            }
        };

        // Keeping every page alive offscreen lets the later step still reach the password page's
        // fragment and read its fields.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setPagingEnabled(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Each page change reconfigures the title and footer through the newly selected
                // fragment.
                sendAdapterAwareFragmentsCallbacks(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    /**
     * Walks every page but calls back only the one at position, and only if it implements
     * AdapterAwareFragment; a position beyond the page count calls no fragment.
     */
    public void sendAdapterAwareFragmentsCallbacks(final int position) {
        final int count = mViewPagerAdapter.getCount();

        for (int i = 0; i < count; i++) {
            final Fragment fragment = mViewPagerAdapter.getFragment(i);

            if (fragment instanceof AdapterAwareFragment) {
                final AdapterAwareFragment<RegisterStepsActivity> stepsFragment = (AdapterAwareFragment<RegisterStepsActivity>) fragment;

                if (i == position) {
                    stepsFragment.onAdapterChangedToThisFragment(this);
                }
            }
        }
    }

    /**
     * Called by the fragments: sets the image listener and title, then shows or hides Previous
     * according to the page type; any other type leaves the footer as it is.
     */
    public void setFragmentConfiguration(final int titleId, @Nullable final RetrieveImageListener listener, final int fragmentType) {
        setRetrieveImageListener(listener);

        mTitle.setText(titleId);
        RegisterStepsPagerAdapter.FragmentType fragmentTypeFromInt = RegisterStepsPagerAdapter.FragmentType.fromInt(fragmentType);

        switch (fragmentTypeFromInt) {
            case PASSWORD_FRAGMENT:
                mFooterPrevious.setVisibility(View.GONE);
                break;
            case PERSONAL_FRAGMENT:
                mFooterPrevious.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.footer_previous, R.id.footer_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer_previous:

                // Going back from the first page does nothing.
                if (mViewPager.getCurrentItem() != 0)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);

                break;
            case R.id.footer_next:

                // The keyboard is closed before validation, using the focused view's window token;
                // with nothing focused this is skipped.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                validateFieldsAndHandleFlow();
                break;
        }
    }

    /**
     * On page 0, validation runs first, and a failed validation always stops this branch. The
     * same confirmed address advances straight away; any other address goes to the server check.
     */
    private void validateFieldsAndHandleFlow() {
        if (mViewPager.getCurrentItem() == 0) {
            PasswordFragment fragment = (PasswordFragment) mViewPagerAdapter.getFragment(RegisterStepsPagerAdapter.FragmentType.PASSWORD_FRAGMENT.getValue());

            if (fragment != null && fragment.validateFields()) {

                if (mEmailWasChecked && mEmail.equals(fragment.getUserMobile().getEmail())) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                } else {
                    mEmailWasChecked = false;
                    mEmail = fragment.getUserMobile().getEmail();
                    mPresenter.checkEmail(fragment.getUserMobile().getEmail());
                }
            }
        } else {
            // Any page other than the first is treated as the final step, which needs both
            // fragments.
            PasswordFragment passwordFragment = (PasswordFragment) mViewPagerAdapter.getFragment(RegisterStepsPagerAdapter.FragmentType.PASSWORD_FRAGMENT.getValue());
            CardProfileFragment personFragment = (CardProfileFragment) mViewPagerAdapter.getFragment(RegisterStepsPagerAdapter.FragmentType.PERSONAL_FRAGMENT.getValue());
            if (passwordFragment != null && personFragment != null) {
                if (personFragment.validateFields()) {
                    User user = passwordFragment.getUserMobile();
                    Card card = personFragment.getProfileCard();
                    // The account email goes first as a PERSONAL entry, followed by the card's own
                    // addresses; a card listing two emails ends up with three.
                    List<Email> emailList = new ArrayList<>();
                    emailList.add(new Email(user.getEmail(), EmailType.PERSONAL.getValue()));
                    for (Email email : card.getEmailList()) {
                        emailList.add(email);
                    }
                    card.setEmailList(emailList);
                    if (user != null && card != null) {
                        mPresenter.register(user, card);
                    }
                }
            }
        }
    }

    @Override
    public void startAppointmentBookSyncRegisterActivity(@NonNull final User user) {
        Intent intent = new Intent(this, AppointmentBookSyncRegisterActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back can't
        // return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showPhoneAlreadyExistsError() {
        Toast.makeText(this, R.string.register_steps_phone_used, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmailCanBeUsed() {
        confirmEmailDialog();
    }

    @Override
    public void showEmailCantBeUsed(final String email) {
        // A taken address sends the user to login with it passed as autoFillEmail, and
        // registration is closed.
        Toast.makeText(this, R.string.register_steps_email_used, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("autoFillEmail", email);
        startActivity(intent);
        finish();
    }

    /**
     * Positive confirms and advances. Negative or cancelling only closes the dialog and leaves
     * mEmailWasChecked false, so the next tap on Next asks the server again.
     */
    private void confirmEmailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_email_title)
                .setMessage(getString(R.string.alert_email_confirmation, mEmail))
                .setCancelable(true)
                .setPositiveButton(R.string.alert_email_confirmation_positive_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mEmailWasChecked = true;
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                })
                .setNegativeButton(R.string.alert_email_confirmation_negative_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
