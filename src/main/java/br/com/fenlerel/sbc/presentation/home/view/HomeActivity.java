/*
 * Runs the home screen: a tabbed ViewPager of fragments, a toolbar with notification and chat
 * badges and a search action, a navigation drawer, and a floating action menu that starts the
 * search, QR code and bluetooth flows. onCreate schedules contact sync and builds the pager,
 * toolbar and FAB, then may redirect to email verification or prompt for a new password. On each
 * resume the presenter reloads notification counts and reports back through the
 * fetch*Success/Failed callbacks, which update the toolbar badges and the launcher icon badge.
 * Fragments drive the shared header through public methods that ignore requests from pages other
 * than the selected one, and they register HeaderListener, SearchListener and RefreshListener
 * callbacks. Bluetooth mode hides the tabs and shows a BluetoothFragment in a separate frame until
 * the header close button ends it.
 */
package br.com.fenlerel.sbc.presentation.home.view;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.scheduler.SyncContactsJob;
import br.com.fenlerel.sbc.presentation.about.view.AboutActivity;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookSyncActivity;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.bluetooth.view.BluetoothFragment;
import br.com.fenlerel.sbc.presentation.chat.view.ChatListActivity;
import br.com.fenlerel.sbc.presentation.contact.view.ContactsFragment;
import br.com.fenlerel.sbc.presentation.event.view.EventListActivity;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardSelectorDialog;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.home.presenter.HomePresenter;
import br.com.fenlerel.sbc.presentation.home.view.adapter.HomeViewPagerAdapter;
import br.com.fenlerel.sbc.presentation.home.view.dialog.DialogChangePassword;
import br.com.fenlerel.sbc.presentation.login.view.CheckEmailActivity;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.news_wall.view.NewsWallActivity;
import br.com.fenlerel.sbc.presentation.notification.view.NotificationActivity;
import br.com.fenlerel.sbc.presentation.profile.view.ProfileActivity;
import br.com.fenlerel.sbc.presentation.qrcode.view.QRCodeActivity;
import br.com.fenlerel.sbc.presentation.search.view.SearchByEmailActivity;
import br.com.fenlerel.sbc.presentation.search.view.SearchByPhoneActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView {

    /**
     * Log tag for errors caught while registering or unregistering the notification receiver.
     */
    public static final String TAG = HomeActivity.class.getSimpleName();

    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.toolbar_logo) protected ImageView mToolbarLogo;
    @BindView(R.id.home_viewpager) protected ViewPager mViewPager;
    @BindView(R.id.home_header_close) protected Button mHomeHeaderClose;
    @BindView(R.id.home_header_button) protected Button mHomeHeaderAddAll;
    @BindView(R.id.header_filter_container) protected View mHeaderFilterContainer;
    @BindView(R.id.home_tabs) protected TabLayout mTabLayout;
    @BindView(R.id.home_header) protected View mHomeHeader;
    @BindView(R.id.home_header_text) protected TextView mHomeHeaderText;
    @BindView(R.id.home_bluetooth_frame) protected FrameLayout mHomeBluetoothFrame;
    @BindView(R.id.home_fab_background) protected View mHomeFabBackground;
    @BindView(R.id.home_fab_menu_phone_number) protected FloatingActionButton mHomeFabMenuPhoneNumber;
    @BindView(R.id.home_fab_menu_email) protected FloatingActionButton mHomeFabMenuEmail;
    @BindView(R.id.home_fab_menu_agenda) protected FloatingActionButton mHomeFabMenuAppointment;
    @BindView(R.id.home_fab_menu_qrcode) protected FloatingActionButton mHomeFabMenuQrcode;
    @BindView(R.id.home_fab_menu_bluetooth) protected FloatingActionButton mHomeFabMenuBluetooth;
    @BindView(R.id.home_fab_menu_gps) protected FloatingActionButton mHomeFabMenuGps;
    @BindView(R.id.home_fab_main_menu) protected FloatingActionMenu mHomeFabMainMenu;

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private HomeViewPagerAdapter mViewPagerAdapter;
    /**
     * Index of the selected pager page; it starts at the CONTACTS_FRAGMENT value and is updated in
     * onPageSelected, and the header methods compare against it to drop requests from off-screen
     * fragments.
     */
    private int mCurrentFragmentPosition;
    /**
     * Null until onCreateOptionsMenu inflates the badge action view, so the notification count
     * callbacks do nothing before the menu exists.
     */
    private TextView mNotificationBadge;
    /**
     * Null until onCreateOptionsMenu runs; the chat count callbacks skip all work while it is
     * null.
     */
    private TextView mChatNotificationBadge;
    /**
     * Assigned in onCreateOptionsMenu; page changes and the back button collapse it when it is
     * expanded.
     */
    private SearchView mSearchViewAction;
    /**
     * Receives the header button clicks; it is overwritten by whoever set it last, either the
     * BluetoothFragment in showBluetoothSearch or the ContactsFragment in onHeaderFilter.
     */
    private HeaderListener mHeaderListener;
    /**
     * Single search callback slot; a later setSearchListener call replaces the earlier listener.
     */
    private SearchListener mSearchListener;
    private DialogChangePassword mDialog;

    /**
     * Tapping the notification icon in the custom action view opens the notification list.
     */
    private View.OnClickListener mOnNotificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent notificationIntent = new Intent(HomeActivity.this, NotificationActivity.class);
            startActivity(notificationIntent);
        }
    };

    private View.OnClickListener mOnChatNotificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showChatList();
        }
    };

    /**
     * Shared by every FAB entry; it closes the menu with animation first, then dispatches on the
     * view id, and the appointment and GPS entries fall into default and do nothing.
     */
    private View.OnClickListener mOnFABItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            mHomeFabMainMenu.close(true);

            switch (view.getId()) {
                case R.id.home_fab_menu_bluetooth: {
                    // The selector is filled with the presenter's cards, and picking cards
                    // switches the screen into bluetooth mode with exactly the chosen list.
                    CardSelectorDialog dialog = CardSelectorDialog.newInstance(mPresenter.getCards());
                    dialog.show(getSupportFragmentManager(), CardSelectorDialog.class.getSimpleName());
                    dialog.setOnSelectedListener(new CardSelectorDialog.OnSelectedListener() {
                        @Override
                        public void onSelectedListener(@NonNull List<Card> selectedCard) {
                            showBluetoothSearch(true, selectedCard);
                        }
                    });
                    break;
                }
                case R.id.home_fab_menu_qrcode: {
                    intent = new Intent(HomeActivity.this, QRCodeActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.home_fab_menu_email: {
                    intent = new Intent(HomeActivity.this, SearchByEmailActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.home_fab_menu_phone_number: {
                    intent = new Intent(HomeActivity.this, SearchByPhoneActivity.class);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * HomeView callbacks below.
     */
    @NonNull
    @Override
    protected HomePresenter createPresenter(@NonNull Context context) {
        return new HomePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        SyncContactsJob.schedulePeriodic();

        // The pager is set up first so mViewPagerAdapter and mCurrentFragmentPosition exist before
        // the FAB toggle listener or header methods read them.
        setupViewPager();
        setupToolbar();
        setupFAB();
        // finish() inside checkEmailVerified does not return from onCreate. The password check
        // runs afterwards only if the activity is not finishing.
        checkEmailVerified();
        if (!isFinishing()) {
            checkPasswordChanged();
        }
    }

    /**
     * When the presenter reports the account unverified, the verification screen is started and
     * this activity finishes, which onCreate then checks through isFinishing.
     */
    private void checkEmailVerified() {
        if (!mPresenter.wasVerified()) {
            startActivity(new Intent(HomeActivity.this, CheckEmailActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are reloaded on every return to the foreground, and the results arrive later
        // through fetchNotificationCountSuccess or fetchNotificationCountFailed.
        mPresenter.loadNotifications();
        mPresenter.loadChatNotifications(this);
        // Rebuilt on each resume so the drawer header reflects the session's current user and
        // personal card, for example after returning from the profile screen.
        setupNavigation();
        // Registered here and unregistered in onPause, so update broadcasts only trigger a reload
        // while the activity is in the foreground.
        registerNotificationListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterNotificationListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // Menu items with a custom action view do not route clicks to onOptionsItemSelected, so
        // the icon inside the view gets its own click listener and the badge TextView is kept for
        // the count callbacks.
        final MenuItem itemNotifications = menu.findItem(R.id.action_notifications)
                .setActionView(R.layout.view_menu_badge_notification);
        View actionView = itemNotifications.getActionView();
        mNotificationBadge = (TextView) actionView.findViewById(R.id.menu_notification_badge);
        actionView.findViewById(R.id.menu_notification_image).setOnClickListener(mOnNotificationClickListener);

        // Same pattern as the notification item, using the chat badge layout and a listener that
        // opens the chat list.
        View actionViewChat = menu.findItem(R.id.action_chat_notifications)
                .setActionView(R.layout.view_menu_chat_badge_notification)
                .getActionView();
        mChatNotificationBadge = (TextView) actionViewChat.findViewById(R.id.menu_chat_notification_badge);
        actionViewChat.findViewById(R.id.menu_chat_notification_image).setOnClickListener(mOnChatNotificationClickListener);

        // Links the search view to this activity's searchable configuration from the
        // SearchManager.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchViewAction = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchViewAction.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchViewAction.setQueryHint(getString(R.string.home_action_search_contact));
        mSearchViewAction.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not launch a
                // search intent; filtering happens only through onQueryTextChange.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including clearing the field, is forwarded to the current
                // SearchListener, and nothing happens when none is registered.
                if (mSearchListener != null) {
                    mSearchListener.onSearchQueryTextChange(newText);
                }
                return false;
            }
        });
        // Expanding search hides the notification item, the FAB menu and the toolbar logo; the
        // close listener below restores all three.
        mSearchViewAction.setOnSearchClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemNotifications.setVisible(false);
                        mHomeFabMainMenu.setVisibility(View.GONE);
                        mToolbarLogo.setVisibility(View.GONE);
                    }
                });
        mSearchViewAction.setOnCloseListener(
                new SearchView.OnCloseListener() {

                    @Override
                    public boolean onClose() {
                        itemNotifications.setVisible(true);
                        mHomeFabMainMenu.setVisibility(View.VISIBLE);
                        mToolbarLogo.setVisibility(View.VISIBLE);
                        if (mSearchListener != null) {
                            mSearchListener.onSearchClose();
                        }
                        // Returning false lets SearchView carry out its default close behaviour
                        // after the listener has been told.
                        return false;
                    }
                });
        // search_src_text is the appcompat id of the SearchView's inner EditText, which is
        // restyled with the app's background and text colours.
        EditText searchText = (EditText) mSearchViewAction.findViewById(R.id.search_src_text);
        searchText.setBackgroundResource(R.drawable.img_search_background);
        searchText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_text));
        searchText.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_hint));

        return super.onCreateOptionsMenu(menu);
    }

    private void checkPasswordChanged() {
        // Only when the presenter flags the password as changed is the dialog shown; confirming
        // passes the new password to the presenter, which answers through passwordChanged or
        // passwordChangedError.
        if (mPresenter.isPasswordChanged()) {
            mDialog = new DialogChangePassword(HomeActivity.this,
                    R.style.FullHeightDialog,
                    new DialogChangePassword.DialogListener() {
                        @Override
                        public void onConfirmClickListener(@NonNull String password) {
                            mPresenter.changePassword(password);
                        }
                    });
            mDialog.show();
        }
    }

    @Override
    public void passwordChanged() {
        Toast.makeText(HomeActivity.this,
                getString(R.string.password_changed_toast),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void passwordChangedError() {
        Toast.makeText(HomeActivity.this,
                getString(R.string.password_changed_toast_error),
                Toast.LENGTH_SHORT).show();
    }

    private void setupViewPager() {
        // Starting value for the page gate used by setupHeaderText, showHeaderFilter, showHeader
        // and onHeaderFilter until the first onPageSelected.
        mCurrentFragmentPosition = HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue();
        mViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager()) {

            @Override
            protected void onFragmentsCreated() {
                // Once the adapter has created its fragments, page 0 is told it is the active
                // page.
                sendAdapterAwareFragmentsCallbacks(0);
            }
        };
        // Keeping every page offscreen-alive stops ViewPager from destroying fragments while
        // swiping, so getFragment(i) can reach each page and page state survives tab changes.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored before the callback so any header call the fragment makes
                // in response passes the page gate.
                mCurrentFragmentPosition = position;
                sendAdapterAwareFragmentsCallbacks(position);
                // An expanded search is collapsed on a page change. A FAB hidden in bluetooth
                // mode or by showFabMenu(false) does not trigger a collapse.
                if (mSearchViewAction != null && !mSearchViewAction.isIconified()) {
                    mSearchViewAction.setIconified(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });
        // Tabs are built from the adapter's pages and stay in sync with swipes in both directions.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Loops over every page, but only the fragment at the given position is notified, and only
     * when it implements AdapterAwareFragment; with three pages and position 1, only
     * getFragment(1) is called back, and an out-of-range position notifies nothing.
     */
    public void sendAdapterAwareFragmentsCallbacks(int position) {
        int countFragments = mViewPagerAdapter.getCount();

        for (int i = 0; i < countFragments; i++) {
            Fragment fragment = mViewPagerAdapter.getFragment(i);

            if (fragment instanceof AdapterAwareFragment) {
                AdapterAwareFragment adapterAwareFragment = (AdapterAwareFragment) fragment;

                if (i == position) {
                    adapterAwareFragment.onAdapterChangedToThisFragment(this);
                }
            }
        }
    }

    /**
     * Same single-position walk as above, but for RefreshListener fragments; leaving bluetooth
     * mode calls it with 0.
     */
    public void sendAdapterAwareToRefreshFragments(int position) {
        int countFragments = mViewPagerAdapter.getCount();

        for (int i = 0; i < countFragments; i++) {
            Fragment fragment = mViewPagerAdapter.getFragment(i);

            if (fragment instanceof RefreshListener) {
                RefreshListener refreshListener = (RefreshListener) fragment;

                if (i == position) {
                    refreshListener.onRefresh();
                }
            }
        }
    }

    private void setupFAB() {
        // A touch outside the open menu closes it, which also fires the toggle listener below.
        mHomeFabMainMenu.setClosedOnTouchOutside(true);
        mHomeFabMainMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {

            @Override
            public void onMenuToggle(boolean opened) {
                // Any toggle, open or close, dismisses the FAB tutorial when page 0 holds a
                // ContactsFragment; the dimmed background is visible only while the menu is open.
                Fragment fragment = mViewPagerAdapter.getFragment(0);
                if (fragment != null && fragment instanceof ContactsFragment) {
                    ((ContactsFragment) fragment).dismissFabTutorial();
                }
                mHomeFabBackground.setVisibility(opened ? View.VISIBLE : View.GONE);
            }
        });

        // The appointment and GPS entries are hidden even though they still get the shared
        // listener, which ignores their ids.
        mHomeFabMenuAppointment.setVisibility(View.GONE);
        mHomeFabMenuGps.setVisibility(View.GONE);
        mHomeFabMenuPhoneNumber.setOnClickListener(mOnFABItemClickListener);
        mHomeFabMenuEmail.setOnClickListener(mOnFABItemClickListener);
        mHomeFabMenuAppointment.setOnClickListener(mOnFABItemClickListener);
        mHomeFabMenuBluetooth.setOnClickListener(mOnFABItemClickListener);
        mHomeFabMenuQrcode.setOnClickListener(mOnFABItemClickListener);
        mHomeFabMenuGps.setOnClickListener(mOnFABItemClickListener);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        // The drawer and the status bar colour are set up only when the toolbar view was bound.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.home_title);
            initializeDrawer(mToolbar);

            // Window.setStatusBarColor exists only from Lollipop (API 21), so older devices keep
            // their default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    private void initializeDrawer(@NonNull Toolbar toolbar) {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The drawer indicator is turned off in favour of the ic_menu icon, so toolbar navigation
        // clicks reach the custom listener below, which opens or closes the start drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.left_menu_open, R.string.left_menu_close);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    private void setupNavigation() {
        // The item listener is installed again on every call, and each call replaces the previous
        // one.
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);

        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener());

            navigationView.getMenu();
            View navigationHeader = navigationView.getHeaderView(0);

            final TextView usernameView = (TextView) navigationHeader.findViewById(R.id.menu_profile_username);
            final TextView emailView = (TextView) navigationHeader.findViewById(R.id.menu_profile_email);
            final RoundedImageView pictureView = (RoundedImageView) navigationHeader.findViewById(R.id.menu_profile_picture);

            RelativeLayout container = (RelativeLayout) navigationHeader.findViewById(R.id.menu_profile_container);
            container.setOnClickListener(new ProfileContainerClickListener());

            // The header is filled only when both the logged user and the personal card exist;
            // otherwise the views keep what they showed before.
            SessionBO session = new SessionBO();
            User user = session.getLoggedUser();
            Card card = session.getPersonalCard();

            if (user != null && card != null) {
                String photoPath = card.getPhotoPath();

                // A null, empty or whitespace-only photo path shows the placeholder directly;
                // otherwise Picasso loads the photo resized to 100x100 pixels, with the
                // placeholder shown until it arrives.
                if (photoPath != null && !photoPath.trim().isEmpty()) {
                    Picasso.with(pictureView.getContext())
                            .load(photoPath)
                            .resize(100, 100)
                            .placeholder(R.drawable.img_placeholder_user)
                            .into(pictureView);
                } else {
                    pictureView.setImageResource(R.drawable.img_placeholder_user);
                }

                // Display name is first and last name joined by one space, for example "Ana" and
                // "Silva" become "Ana Silva".
                usernameView.setText(card.getFirstName().concat(" ").concat(card.getLastName()));
                emailView.setText(user.getEmail());
            }
        }
    }

    @Override
    public void fetchNotificationCountSuccess(@NonNull Integer count) {
        if (mNotificationBadge != null) {
            mPresenter.setNotificationBadgeCount(count);
            mNotificationBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mNotificationBadge.setText(String.valueOf(count));
            // ShortcutBadger puts the presenter's badge count on the launcher icon, and a total of
            // zero or less removes the icon badge.
            if (mPresenter.getBadgeCount() > 0) {
                ShortcutBadger.applyCount(this, mPresenter.getBadgeCount());
            } else {
                ShortcutBadger.removeCount(this);
            }
        }
    }

    @Override
    public void fetchNotificationCountFailed() {
        if (mNotificationBadge != null) {
            mNotificationBadge.setVisibility(View.GONE);
            mPresenter.setNotificationBadgeCount(0);
            if (mPresenter.getBadgeCount() > 0) {
                ShortcutBadger.applyCount(this, mPresenter.getBadgeCount());
            } else {
                ShortcutBadger.removeCount(this);
            }
        }
    }

    @Override
    public void fetchChatNotificationCountSuccess(@NonNull int count) {
        if (mChatNotificationBadge != null) {
            mPresenter.setChatBadgeCount(count);
            if (count > 0) {
                mChatNotificationBadge.setVisibility(View.VISIBLE);
                if (count > 99) {
                    mChatNotificationBadge.setText("99+");
                } else {
                    mChatNotificationBadge.setText(String.valueOf(count));
                }
            } else {
                mChatNotificationBadge.setVisibility(View.GONE);
            }
            if (mPresenter.getBadgeCount() > 0) {
                ShortcutBadger.applyCount(this, mPresenter.getBadgeCount());
            } else {
                ShortcutBadger.removeCount(this);
            }
        }
    }

    @Override
    public void fetchChatNotificationCountFailed() {
        if (mChatNotificationBadge != null) {
            mChatNotificationBadge.setVisibility(View.GONE);
            mPresenter.setChatBadgeCount(0);
            if (mPresenter.getBadgeCount() > 0) {
                ShortcutBadger.applyCount(this, mPresenter.getBadgeCount());
            } else {
                ShortcutBadger.removeCount(this);
            }
        }
    }

    /**
     * Hides or shows the whole FAB menu; a page change does not undo this.
     */
    public void showFabMenu(boolean visible) {
        mHomeFabMainMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void openFabMenu(boolean withAnimation) {
        mHomeFabMainMenu.open(withAnimation);
    }

    /**
     * Applied only when the caller's page is the selected one, or when its position maps to
     * FragmentType.INVALID, which bypasses the gate; with page 0 selected, a call from page 1 is
     * ignored. The text is made visible here and never hidden.
     */
    public void setupHeaderText(@NonNull String text, int fragmentPosition) {
        if (fragmentPosition == mCurrentFragmentPosition || HomeViewPagerAdapter.FragmentType.fromInt(fragmentPosition).equals(HomeViewPagerAdapter.FragmentType.INVALID)) {
            mHomeHeaderText.setVisibility(View.VISIBLE);
            mHomeHeaderText.setText(text);
        }
    }

    @OnClick(R.id.home_header_button)
    protected void onHeaderAddAll() {
        Toast.makeText(this, getString(R.string.home_add_all), Toast.LENGTH_SHORT).show();
        if (mHeaderListener != null) {
            mHeaderListener.onAddAllButtonClick();
        }
    }

    @OnClick(R.id.home_header_close)
    protected void onHeaderClose() {
        if (mHeaderListener != null) {
            mHeaderListener.onCloseButtonClick();
        }
        showHeaderButtons(false);
        showBluetoothSearch(false, null);
    }

    /**
     * Uses the same page gate as setupHeaderText, including the INVALID bypass.
     */
    public void showHeaderFilter(boolean visible, int fragmentPosition) {
        if (fragmentPosition == mCurrentFragmentPosition || HomeViewPagerAdapter.FragmentType.fromInt(fragmentPosition).equals(HomeViewPagerAdapter.FragmentType.INVALID)) {
            mHeaderFilterContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.home_header_filter_button)
    protected void onHeaderFilter() {
        if (mViewPagerAdapter.getFragment(mCurrentFragmentPosition) instanceof ContactsFragment){
            mHeaderListener = ((ContactsFragment) mViewPagerAdapter.getFragment(mCurrentFragmentPosition)).getHeaderListener();
            mHeaderListener.onFilterClick();
        }
    }

    /**
     * Only the close button is toggled; the add-all button's visibility is not changed here.
     */
    public void showHeaderButtons(boolean visible) {
        mHomeHeaderClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Gate differs from the text and filter methods: a position of -1 bypasses it instead of an
     * INVALID lookup.
     */
    public void showHeader(boolean visible, int fragmentPosition) {
        if (mCurrentFragmentPosition == fragmentPosition || fragmentPosition == -1) {
            mHomeHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fragments register here to receive query changes and the close event from the toolbar
     * search.
     */
    public void setSearchListener(@NonNull SearchListener searchListener) {
        mSearchListener = searchListener;
    }

    /**
     * Entering with null cards does nothing. Entering hides the FAB and tabs, sets the bluetooth
     * title, replaces whatever is in the bluetooth frame with a new fragment and takes over its
     * header listener. Leaving asks page 0 to refresh and restores the normal title, FAB and tabs.
     */
    public void showBluetoothSearch(boolean visible, @Nullable List<Card> cards) {
        if (visible) {

            if (cards != null) {
                mHomeFabMainMenu.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mToolbar.setTitle(R.string.home_title_bluetooth);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                BluetoothFragment bluetoothFragment = BluetoothFragment.newInstance(cards);
                mHeaderListener = bluetoothFragment.getHeaderListener();
                transaction.replace(R.id.home_bluetooth_frame, bluetoothFragment);
                // commit() schedules the transaction asynchronously, so the fragment is attached
                // shortly after this method returns.
                transaction.commit();
                mHomeBluetoothFrame.setVisibility(View.VISIBLE);
            }
        } else {
            sendAdapterAwareToRefreshFragments(0);
            mHomeFabMainMenu.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mToolbar.setTitle(R.string.home_title);
            // The bluetooth fragment stays in the hidden frame; the next entry into bluetooth mode
            // replaces it.
            mHomeBluetoothFrame.setVisibility(View.GONE);
        }
    }

    private void showSyncDialog() {
        Intent intent = new Intent(this, AppointmentBookSyncActivity.class);
        startActivity(intent);
    }

    private void showAboutActivity() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void showLogoutDialog() {
        // No dialog is built once the activity is finishing, because a dialog on a finishing
        // window cannot be shown.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.dialog_logout_title)
                    .setMessage(R.string.dialog_logout_message)
                    .setPositiveButton(R.string.dialog_logout_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout runs before LoginActivity starts, and finish() removes the
                            // home screen so the back button does not return to it.
                            mPresenter.logout();
                            Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                    }).setNegativeButton(R.string.dialog_logout_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            }).show();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void shareApp() {
        String packageName = getApplicationContext().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.home_share_text, packageName));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.home_share_item)));
    }

    private void evaluateApp() {
        // The rating link resource is formatted with the package name and opened with ACTION_VIEW
        // by whichever app handles that URI.
        String packageName = getApplicationContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.home_evaluate_link, packageName)));
        startActivity(intent);
    }

    private void showUserProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        // The presenter's local user travels to the profile screen under the "EXTRA_USER" key.
        intent.putExtra("EXTRA_USER", mPresenter.getLocalUser());
        startActivity(intent);
    }

    private void showChatList() {
        Intent chatActivityIntent = new Intent(this, ChatListActivity.class);
        startActivity(chatActivityIntent);
    }

    private void showEventList() {
        Intent eventActivityIntent = new Intent(this, EventListActivity.class);
        startActivity(eventActivityIntent);
    }

    private void showNewsWallList() {
        Intent newsWallActivityIntent = new Intent(this, NewsWallActivity.class);
        startActivity(newsWallActivityIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded so the drawer toggle can update its state for the new configuration.
        super.onConfigurationChanged(newConfig);

        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the drawer toggle, and the result is whatever it returns; items it
        // does not handle are not processed any further here.
        return mDrawerToggle.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then collapses an expanded search, and only after that
        // falls back to the default behaviour.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (!mSearchViewAction.isIconified()) {
            mSearchViewAction.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    private void registerNotificationListener(){
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Only this app-defined action triggers a notification count reload.
            intentFilter.addAction("br.com.fenlerel.sbc.UPDATE_NOTIFICATION");
            this.registerReceiver(mNotificationListener, intentFilter);
        } catch (Exception e) {
            Log.e(TAG, "Error registering notification listener");
        }
    }

    private void unregisterNotificationListener(){
        try {
            // Unregistering a receiver that was never registered throws, which this catch logs
            // instead of crashing onPause.
            this.unregisterReceiver(mNotificationListener);
        } catch (Exception e) {
            Log.e(TAG, "Error unregister notification listener");
        }
    }

    private BroadcastReceiver mNotificationListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the notification count is reloaded on broadcast; the chat count refreshes on
            // the next onResume.
            mPresenter.loadNotifications();
        }
    };

    @Override
    public int getLayoutId() {
        // Layout resource handed to the base activity for this screen.
        return R.layout.activity_home;
    }

    @Override
    protected void tagScreenForAnalytics() {
        // Do nothing
    }

    /**
     * Tapping the drawer header opens the same profile screen as the profile menu item.
     */
    private class ProfileContainerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showUserProfile();
        }
    }

    private class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {

        /**
         * Returns true for every id, unknown ones included, and the drawer is left open after the
         * action starts.
         */
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case (R.id.menu_sync): {
                    showSyncDialog();
                    break;
                }
                case (R.id.menu_about): {
                    showAboutActivity();
                    break;
                }
                case (R.id.menu_exit): {
                    showLogoutDialog();
                    break;
                }
                case (R.id.menu_friends): {
                    shareApp();
                    break;
                }
                case (R.id.menu_evaluate): {
                    evaluateApp();
                    break;
                }
                case (R.id.menu_profile): {
                    showUserProfile();
                    break;
                }
                case (R.id.menu_events): {
                    showEventList();
                    break;
                }
                case (R.id.menu_newswall): {
                    showNewsWallList();
                    break;
                }
                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Implemented by the fragment that currently owns the shared header; it gets the add-all,
     * filter and close button clicks forwarded by the activity.
     */
    public interface HeaderListener {

        /**
         * Actions
         */
        void onAddAllButtonClick();

        void onFilterClick();

        void onCloseButtonClick();
    }

    /**
     * Receives the toolbar search's text changes and its close event; only the most recently
     * registered implementation is called.
     */
    public interface SearchListener {

        /**
         * Actions
         */
        void onSearchQueryTextChange(@NonNull String query);

        void onSearchClose();
    }

    /**
     * Implemented by pager fragments that can reload their content when
     * sendAdapterAwareToRefreshFragments targets their position.
     */
    public interface RefreshListener {

        /**
         * Actions
         */
        void onRefresh();
    }
}
