/*
 * Splash screen that waits briefly after each resume. It then hands off to the presenter when a
 * network is available, or decides offline from the stored session alone. It implements
 * SplashActivityView, so the presenter drives it through the navigation and update-dialog methods.
 * Each navigation method starts the next screen and finishes this one.
 */
package br.com.fenlerel.sbc.presentation.splash.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.network.NetworkUtils;
import br.com.fenlerel.sbc.mechanism.notification.NotificationHandler;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.splash.presenter.SplashActivityPresenter;
import br.com.fenlerel.sbc.presentation.tutorial.view.TutorialActivity;

public class SplashActivity extends BaseActivity<SplashActivityPresenter> implements SplashActivityView {

    /**
     * Delay in milliseconds, 500 ms, before the next screen is chosen.
     */
    private static final long DURATION = 500L;

    @NonNull
    @Override
    protected SplashActivityPresenter createPresenter(@NonNull Context context) {
        return new SplashActivityPresenter(this, this);
    }

    private void startHandler() {
        // Skips scheduling when isActivityVisible reports false.
        if (isActivityVisible()) {
            handleNextScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears shown notifications each time the splash comes to the foreground, before the
        // handoff is scheduled.
        NotificationHandler.cleanNotifications(this);
        startHandler();
    }

    private void handleNextScreen() {
        // The Handler is created in onResume on the UI thread, so the runnable runs there. The
        // network check happens when the delay expires, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                    mPresenter.requestAuthenticateIfNeeded();
                } else {
                    // Offline, no authentication or version check runs; the stored session alone
                    // picks the screen.
                    checkIfWillProceed();
                }
            }
        }, DURATION);
    }

    private void checkIfWillProceed() {
        if (mPresenter.isUserAuthenticated()) {
            startHomeActivity();
        } else {
            startTutorialActivity();
        }
    }

    @Override
    public void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void startTutorialActivity() {
        Intent intent = new Intent(this, TutorialActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWarningUpdate() {
        // The warning dialog cannot be cancelled by back or an outside touch. Update opens the
        // store page for this package and leaves the splash in place, while later continues
        // exactly as checkIfWillProceed would.
        new AlertDialog.Builder(this).setTitle(R.string.splash_alert_warning_update_title)
                .setMessage(R.string.splash_alert_warning_update_message)
                .setPositiveButton(R.string.splash_alert_warning_update_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String uri = "https://play.google.com/store/apps/details?id=" + AppApplication.getAppContext().getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(i);
                    }
                }).setNegativeButton(R.string.splash_alert_warning_update_later, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (mPresenter.isUserAuthenticated()) {
                    startHomeActivity();
                } else {
                    startTutorialActivity();
                }
            }
        }).setCancelable(false).show();
    }

    @Override
    public void showBlockUpdate() {
        // The blocking dialog offers only the store page or closing this screen, so a blocked user
        // never reaches home or tutorial from here.
        new AlertDialog.Builder(this).setTitle(R.string.splash_alert_block_update_title)
                .setMessage(R.string.splash_alert_block_update_message)
                .setPositiveButton(R.string.splash_alert_block_update_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String uri = "https://play.google.com/store/apps/details?id=" + AppApplication.getAppContext().getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(i);
                    }
                }).setNegativeButton(R.string.splash_alert_block_update_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }
}
