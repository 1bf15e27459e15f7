package br.com.fenlerel.sbc.presentation.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;

import butterknife.ButterKnife;

/**
 * Base of every fragment. The presenter is created in onCreate, so it is ready before
 * onActivityCreated; onCreateView inflates the layout and binds the views. Progress and errors
 * are shown by the host, which must be a BaseActivity.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P mPresenter;

    @NonNull
    protected abstract P createPresenter(@NonNull Context context);

    @LayoutRes
    public abstract int getLayoutId();

    protected abstract void tagScreenForAnalytics();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tagScreenForAnalytics();
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void showProgress() {
        getBaseActivity().showProgress();
    }

    @Override
    public void hideProgress() {
        getBaseActivity().hideProgress();
    }

    @Override
    public void showProgressDialog(@StringRes int messageResId) {
        getBaseActivity().showProgressDialog(messageResId);
    }

    @Override
    public void showProgressDialog(@NonNull String message) {
        getBaseActivity().showProgressDialog(message);
    }

    @Override
    public void dismissProgressDialog() {
        getBaseActivity().dismissProgressDialog();
    }

    @Override
    public void showGenericError() {
        getBaseActivity().showGenericError();
    }

    @Override
    public void showConnectionError() {
        getBaseActivity().showConnectionError();
    }
}
