package br.com.fenlerel.sbc.presentation.about.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;

import butterknife.BindView;

/**
 * Shows the page from about_webview_link in a WebView below the toolbar.
 */
public class PolicyActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.webViewPolicy)
    protected WebView webViewPolicy;

    @NonNull
    @Override
    protected BasePresenter createPresenter(@NonNull Context context) {
        return BasePresenter.nullPresenter(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        // Runs after super.onCreate, when webViewPolicy must be bound; unlike the toolbar, it has
        // no null check.
        setupWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setupWebView() {
        // JavaScript is enabled before loadUrl so the page's scripts run on the first load.
        webViewPolicy.getSettings().setJavaScriptEnabled(true);
        webViewPolicy.loadUrl(getString(R.string.about_webview_link));
    }
}
