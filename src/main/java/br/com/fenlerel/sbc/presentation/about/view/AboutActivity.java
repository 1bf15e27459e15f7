package br.com.fenlerel.sbc.presentation.about.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen with the app version and four links: who-we-are, contact email, policy page and website.
 */
public class AboutActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.aboutVersion)
    protected TextView mAboutVersion;

    @NonNull
    @Override
    protected BasePresenter createPresenter(@NonNull Context context) {
        return BasePresenter.nullPresenter(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mToolbar and mAboutVersion are used right after this call, so they must already be bound
        // when it returns.
        super.onCreate(savedInstanceState);

        setupToolbar();
        // The version name fills the single placeholder in the about_version format string.
        mAboutVersion.setText(getString(R.string.about_version, Util.getVersionName(this)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void setupToolbar() {
        // A layout without a toolbar skips action bar setup instead of failing here.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * One handler serves all four views; an id not listed in the switch does nothing.
     */
    @OnClick({R.id.textWhoAreWe, R.id.textContactUs, R.id.textPolicy, R.id.website})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textWhoAreWe:
                startWhoAreWeActivity();
                break;
            case R.id.textContactUs:
                startContactUsActivity();
                break;
            case R.id.textPolicy:
                startPolicyActivity();
                break;
            case R.id.website:
                startUri();
                break;
        }
    }

    private void startUri() {

        // Any exception from building or launching the tab ends here, and the user stays on this
        // screen with no message.
        try {

            // The application context is not an activity, so the NEW_TASK flag below is required;
            // Android throws when a non-activity context starts an activity without it.
            Context context = AppApplication.getAppContext();

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            builder.setShowTitle(true);

            CustomTabsIntent customTabsIntent = builder.build();
            // setFlags replaces any flags already on the intent rather than adding to them.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, Uri.parse(getString(R.string.about_website_link)));

        } catch (Exception e) {
            // Nada
        }
    }

    public void startWhoAreWeActivity() {
        Intent walkkingManIntent = new Intent(this, WhoAreWeActivity.class);
        this.startActivity(walkkingManIntent);
    }

    public void startPolicyActivity() {
        Intent walkkingManIntent = new Intent(this, PolicyActivity.class);
        this.startActivity(walkkingManIntent);
    }

    public void startContactUsActivity() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + getString(R.string.contact_us_email_adress))); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.contact_us_email_message));
        // With no app able to handle mailto, the tap does nothing rather than throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
