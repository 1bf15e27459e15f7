package br.com.fenlerel.sbc.presentation.profile.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.messengers.Extra;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.mechanism.tutorial.TutorialManager;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.company.view.CardCompanyActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.profile.presenter.ProfilePresenter;
import br.com.fenlerel.sbc.presentation.profile.view.adapter.CardRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.profile.view.dialog.DialogChangePasswordProfile;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.List;

/**
 * The logged user's own cards. A tap opens the card for editing, a long tap on a company card
 * offers to remove it, and the button adds a company card. The list is fetched again on every
 * resume, so it shows what was saved or removed on the card screens.
 */
public class ProfileActivity extends BaseActivity<ProfilePresenter> implements ProfileView {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.recycler_view_cards)
    protected RecyclerView mCardsRecyclerView;

    @BindView(R.id.button_add_company_card)
    protected Button mAddCompanyCardButton;

    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;

    private CardRecyclerAdapter mCardRecyclerAdapter;

    private ShowcaseView mTutorialProfileList;
    private ShowcaseView mTutorialProfileNew;

    /**
     * True when the screen ends the registration. Leaving it then goes on to the home screen,
     * since the registration screens are already closed.
     */
    private boolean mFromRegister;

    @NonNull
    @Override
    protected ProfilePresenter createPresenter(@NonNull Context context) {
        return new ProfilePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        setupCardsRecyclerView();

        Intent intent = getIntent();
        mFromRegister = intent.getBooleanExtra(Extra.EXTRA_FROM_REGISTER, false);
        // The user's cards as last stored are shown until the fetch in onResume answers.
        User user = (User) intent.getSerializableExtra(Extra.EXTRA_USER);
        if (user != null) {
            showRegisteredCards(user.getCards());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getRegisteredCards();
    }

    protected void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.menu_title_profile);
        }
    }

    private void setupCardsRecyclerView() {
        mCardRecyclerAdapter = new CardRecyclerAdapter();
        mCardsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCardsRecyclerView.setAdapter(mCardRecyclerAdapter);

        mCardRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object item) {
                TutorialManager.getInstance().markRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_LIST);
                startCardActivity((Card) item);
            }
        });

        // Only company cards can be removed; the personal card stays.
        mCardRecyclerAdapter.setOnLongItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object item) {
                Card card = (Card) item;
                if (CardType.fromInt(card.getType()) == CardType.PROFESSIONAL) {
                    showRemoveCardDialog(card);
                }
            }
        });
    }

    private void startCardActivity(@NonNull Card card) {
        Intent intent;
        if (CardType.fromInt(card.getType()) == CardType.PROFESSIONAL) {
            intent = new Intent(this, CardCompanyActivity.class);
            intent.putExtra(CardCompanyActivity.EXTRA_CARD, card);
        } else {
            intent = new Intent(this, CardProfileActivity.class);
            intent.putExtra(CardProfileActivity.EXTRA_CARD, card);
        }
        startActivity(intent);
    }

    private void showRemoveCardDialog(@NonNull final Card card) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.profile_dialog_remove_card_title)
                .setMessage(R.string.profile_dialog_remove_card_message)
                .setPositiveButton(R.string.profile_dialog_remove_card_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.removeBusinessCard(card);
                    }
                })
                .setNegativeButton(R.string.profile_dialog_remove_card_negative, null)
                .show();
    }

    @OnClick(R.id.button_add_company_card)
    protected void onAddCompanyCardClick() {
        TutorialManager.getInstance().markRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_NEW);
        // Without EXTRA_CARD the company screen creates a new card.
        startActivity(new Intent(this, CardCompanyActivity.class));
    }

    @Override
    public void showRegisteredCards(@NonNull List<Card> cards) {
        mCardRecyclerAdapter.setData(cards);
        setupTutorial();
    }

    private boolean isShowingTutorial() {
        return (mTutorialProfileList != null && mTutorialProfileList.isShowing())
                || (mTutorialProfileNew != null && mTutorialProfileNew.isShowing());
    }

    /**
     * One tutorial at a time: first the card list (once it has cards), then the add button.
     * Closing one marks it read and moves on to the next unread one.
     */
    private void setupTutorial() {
        final TutorialManager tutorialManager = TutorialManager.getInstance();

        boolean showTutorialList = !tutorialManager.isRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_LIST);
        boolean showTutorialNew = !tutorialManager.isRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_NEW);

        if (isShowingTutorial()) {
            return;
        }

        if (showTutorialList && !mCardRecyclerAdapter.isEmpty()) {
            mTutorialProfileList = new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(R.id.recycler_view_cards, this))
                    .setContentTitle(R.string.tutorial_profile_list_title)
                    .setContentText(R.string.tutorial_profile_list_message)
                    .setStyle(R.style.ShowcaseTheme)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTutorialProfileList != null) {
                                mTutorialProfileList.hide();
                                mTutorialProfileList = null;

                                TutorialManager.getInstance()
                                        .markRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_LIST);

                                setupTutorial();
                            }
                        }
                    })
                    .build();
        } else if (showTutorialNew) {
            mTutorialProfileNew = new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(R.id.button_add_company_card, this))
                    .setContentTitle(R.string.tutorial_profile_new_title)
                    .setContentText(R.string.tutorial_profile_new_message)
                    .setStyle(R.style.ShowcaseTheme)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTutorialProfileNew != null) {
                                mTutorialProfileNew.hide();
                                mTutorialProfileNew = null;

                                TutorialManager.getInstance()
                                        .markRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_NEW);

                                setupTutorial();
                            }
                        }
                    })
                    .build();
        }
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                leaveProfile();
                return true;
            case R.id.action_change_password:
                new DialogChangePasswordProfile().show(getFragmentManager(), DialogChangePasswordProfile.class.getSimpleName());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        leaveProfile();
    }

    private void leaveProfile() {
        if (mFromRegister) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
