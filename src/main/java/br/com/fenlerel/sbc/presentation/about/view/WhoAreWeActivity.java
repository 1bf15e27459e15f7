package br.com.fenlerel.sbc.presentation.about.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;

import butterknife.BindView;

/**
 * Static screen: the layout plus a toolbar with up navigation. The presenter comes from
 * BasePresenter.nullPresenter.
 */
public class WhoAreWeActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @NonNull
    @Override
    protected BasePresenter createPresenter(@NonNull Context context) {
        return BasePresenter.nullPresenter(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_who_are_we;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void setupToolbar() {
        // A layout without a toolbar skips action bar setup.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
