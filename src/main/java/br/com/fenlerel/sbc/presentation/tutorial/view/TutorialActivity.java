/*
 * Four-page intro pager shown before login. Each page is a TutorialFragment built from an image
 * resource and a text resource. One button label switches between next and start according to the
 * selected page. The click handler reads that label to either advance the pager or open
 * LoginActivity and finish.
 */
package br.com.fenlerel.sbc.presentation.tutorial.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.view.ViewPagerIndicator;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseFragmentPagerAdapter;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class TutorialActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.view_pager_tutorial)
    protected ViewPager mViewPager;

    @BindView(R.id.view_pager_indicator)
    protected ViewPagerIndicator mViewPagerIndicator;

    @BindView(R.id.text_next_screen)
    protected TextView mTutorialTextNextScreen;

    private BaseFragmentPagerAdapter mPagerAdapter;

    @NonNull
    @Override
    protected BasePresenter createPresenter(@NonNull Context context) {
        // createPresenter must return a non-null presenter, and this screen has no presenter
        // logic, so the base class's null presenter is supplied.
        return BasePresenter.nullPresenter(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {
        // Page order follows the order of the addFragment calls, so index 3 is the fourth page,
        // which makeLayoutChanges treats as the last.
        mPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(firstFragment());
        mPagerAdapter.addFragment(secondlyFragment());
        mPagerAdapter.addFragment(thirdFragment());
        mPagerAdapter.addFragment(fourthFragment());

        mViewPager.setAdapter(mPagerAdapter);
        // Setting the offscreen limit to the page count keeps all four pages alive while swiping.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change tags analytics first, then updates the button label for the new
                // index.
                tagScreenForAnalytics();

                makeLayoutChanges(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPagerIndicator.setViewPager(mViewPager);
    }

    /**
     * The hard-coded 3 must track the page count. With five pages, index 3 would show start and
     * index 4 would show next.
     */
    private void makeLayoutChanges(int position) {
        // The last of the four tutorial pages shows the start label
        if (position == 3) {
            mTutorialTextNextScreen.setText(R.string.tutorial_text_start);
        } else {
            mTutorialTextNextScreen.setText(R.string.tutorial_text_next);
        }
    }

    private Fragment firstFragment() {
        Fragment fragment = buildIntroFragment(R.drawable.img_tutorial_1, R.string.tutorial_text_screen_one);
        return fragment;
    }

    private Fragment secondlyFragment() {
        Fragment fragment = buildIntroFragment(R.drawable.img_tutorial_2, R.string.tutorial_text_screen_two);
        return fragment;
    }

    private Fragment thirdFragment() {
        Fragment fragment = buildIntroFragment(R.drawable.img_tutorial_3, R.string.tutorial_text_screen_three);
        return fragment;
    }

    private Fragment fourthFragment() {
        Fragment fragment = buildIntroFragment(R.drawable.img_tutorial_4, R.string.tutorial_text_screen_four);
        return fragment;
    }

    /**
     * Packs the two resource ids into the arguments bundle under the fragment's public keys, which
     * TutorialFragment reads back in onViewCreated.
     */
    private Fragment buildIntroFragment(@DrawableRes int imageResId, @StringRes int textResId) {
        Bundle bundle = new Bundle();
        bundle.putInt(TutorialFragment.IMAGE_RES_BUNDLE_KEY, imageResId);
        bundle.putInt(TutorialFragment.STRING_RES_BUNDLE_KEY, textResId);

        return TutorialFragment.newInstance(bundle);
    }

    @OnClick(R.id.text_next_screen)
    public void onClick() {
        // The label text, not the page index, decides the action. If it reads next, the pager
        // advances one page with animation; otherwise the login screen opens and this one
        // finishes. Before any page selection the label comes from the layout, because
        // makeLayoutChanges runs only in onPageSelected.
        if (mTutorialTextNextScreen.getText().equals(getString(R.string.tutorial_text_next))) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }
}
