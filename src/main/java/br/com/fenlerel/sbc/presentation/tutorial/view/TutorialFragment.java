/*
 * One tutorial page that shows an image and a text taken from its arguments bundle. It is created
 * through newInstance with a bundle that holds both resource ids under the two public keys. It
 * reads them back once its view exists.
 */
package br.com.fenlerel.sbc.presentation.tutorial.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;

import butterknife.BindView;

public class TutorialFragment extends BaseFragment<BasePresenter> {

    public static final String IMAGE_RES_BUNDLE_KEY = "IMAGE_RES_BUNDLE_KEY";
    public static final String STRING_RES_BUNDLE_KEY = "STRING_RES_BUNDLE_KEY";

    @BindView(R.id.tutorial_image)
    protected ImageView mTutorialImage;

    @BindView(R.id.tutorial_text)
    protected TextView mTutorialText;

    @NonNull
    @Override
    protected BasePresenter createPresenter(@NonNull Context context) {
        return BasePresenter.nullPresenter(context);
    }

    /**
     * Arguments set with setArguments survive fragment re-creation by the framework, unlike
     * constructor parameters.
     */
    public static Fragment newInstance(@NonNull Bundle bundle) {
        Fragment fragment = new TutorialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Both keys must be present in the bundle; getInt yields 0 for an absent key.
        mTutorialImage.setImageResource(bundle.getInt(IMAGE_RES_BUNDLE_KEY));
        mTutorialText.setText(bundle.getInt(STRING_RES_BUNDLE_KEY));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }
}
