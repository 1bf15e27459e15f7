/*
 * Shows the contacts whose cards were exchanged at one event, with the event's logo and background
 * as a header and a search box that filters the list locally. onCreate sets up the toolbar and the
 * list, then reads the serialized event from the "event" extra. If the event is present, it asks
 * the presenter to fetch contacts from the event's card list, and the presenter reports back
 * through fetchContactsSuccess or fetchContactsError. mContactsList holds the full fetched list:
 * each search filters it, and closing the search restores it. Tapping a row opens that contact's
 * details screen.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardLight;
import br.com.fenlerel.sbc.data.model.Event;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.view.ContactDetailsActivity;
import br.com.fenlerel.sbc.presentation.event.presenter.EventExchangedCardsPresenter;
import br.com.fenlerel.sbc.presentation.event.view.adapter.EventsExchangedCardsAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class EventExchangedCardsActivity extends BaseActivity<EventExchangedCardsPresenter> implements EventExchangedCardsView {

    @BindView(R.id.contact_list)
    protected RecyclerView mContactsRecyclerView;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.card_event_image)
    protected ImageView mEventImage;

    @BindView(R.id.card_event_logo)
    protected ImageView mEventLogo;

    @BindView(R.id.error_container)
    protected LinearLayout mErrorState;

    private EventsExchangedCardsAdapter mAdapter;

    /**
     * Read from the intent in extractExtra; null means the activity is finishing and no fetch is
     * made.
     */
    private EventFull mEventFull;
    private Event mEvent;

    /**
     * Starts empty, so a search typed before the fetch returns loops over nothing and shows an
     * empty result.
     */
    private List<CardLight> mContactsList = new ArrayList<>();

    private SearchView searchViewAction;


    @NonNull
    @Override
    protected EventExchangedCardsPresenter createPresenter(@NonNull Context context) {
        return new EventExchangedCardsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupRecyclerView();
        extractExtra();
        // extractExtra calls finish when the extra is missing, but finish does not end onCreate,
        // so this check is what keeps fetchContacts from running on a null event.
        if (mEventFull == null) {
            return;
        }
        mPresenter.fetchContacts(mEventFull.getCardLightList());
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Finishing after the transition plays the shared-element animation in reverse
                // instead of simply closing the screen.
                supportFinishAfterTransition();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void extractExtra() {
        mEventFull = (EventFull) getIntent().getSerializableExtra("event");
        if (mEventFull != null) {
            mEvent = mEventFull.getEvent();
            setupBanner();
        } else {
            finish();
        }
    }

    private void setupBanner() {

        Bundle bundle = getIntent().getExtras();

        // When there is a logo URL, the logo view takes the transition name passed by the caller
        // so the shared-element animation can target it. Both Picasso callbacks start the
        // postponed enter transition, so a failed load still lets the screen appear.
        if (mEvent.getPhotoUrl() != null && !mEvent.getPhotoUrl().isEmpty()) {
            // setTransitionName exists only from Lollipop on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String imageTransitionName = bundle.getString("EXTRA_IMAGE_TRANSITION_NAME");
                mEventLogo.setTransitionName(imageTransitionName);
            }

            Picasso.with(this)
                    .load(mEvent.getPhotoUrl())
                    .noFade()
                    .into(mEventLogo, new Callback() {
                        @Override
                        public void onSuccess() {
                            supportStartPostponedEnterTransition();
                        }

                        @Override
                        public void onError() {
                            supportStartPostponedEnterTransition();
                        }
                    });
        } else {
            mEventLogo.setImageResource(R.drawable.img_logo_white);
        }

        //Handles photo header image
        if (mEvent.getBackgroundUrl() != null && !mEvent.getBackgroundUrl().trim().isEmpty()) {
            // Unlike the logo check above, this one trims the URL first, so a URL made only of
            // spaces falls back to the placeholder image.
            Picasso.with(mEventImage.getContext())
                    .load(mEvent.getBackgroundUrl())
                    .into(mEventImage);
        } else {
            mEventImage.setImageResource(R.drawable.img_placeholder_user_details);
        }

    }

    protected void setupToolbar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.exchanged_cards_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_events, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The search item's action view is the support SearchView; its searchable info is taken
        // from this activity's own component.
        searchViewAction = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchViewAction.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchViewAction.setQueryHint(getString(R.string.home_action_search_contact));
        searchViewAction.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke reruns the whole filter over mContactsList; returning false
                // leaves the SearchView's default handling in place.
                searchContacts(newText);
                return false;
            }
        });

        searchViewAction.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search puts the full fetched list back in place of any filtered
                // subset.
                showContactSearchSuccess(mContactsList);
                return false;
            }
        });

        //Selects color to searchview background texts
        EditText searchPlate = searchViewAction.findViewById(R.id.search_src_text);
        // search_src_text is the SearchView's inner text field, which is restyled here with its
        // own background and text and hint colours.
        searchPlate.setBackgroundResource(R.drawable.img_search_background);
        searchPlate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_text));
        searchPlate.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_hint));

        return super.onCreateOptionsMenu(menu);
    }

    private void setupRecyclerView() {

        mAdapter = new EventsExchangedCardsAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mContactsRecyclerView.setLayoutManager(linearLayoutManager);
        mContactsRecyclerView.setAdapter(mAdapter);

        // Opens the contact details, passing the clicked contact's id, name and picture
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object object) {

                // Only CardLight objects are given to the adapter, so this cast holds for every
                // clicked row.
                CardLight cardLight = (CardLight) object;

                Intent intentDetails = new Intent(EventExchangedCardsActivity.this, ContactDetailsActivity.class);
                // The contact details screen receives the contact's id, name and picture under
                // these three keys.
                intentDetails.putExtra("KEY_USER_ID", cardLight.getId());
                intentDetails.putExtra("KEY_USER_NAME", cardLight.getUserName());
                intentDetails.putExtra("KEY_USER_IMAGE", cardLight.getUserPicture());

                startActivity(intentDetails);
            }

        });

    }

    @OnClick(R.id.home_update_button)
    public void onClick() {
    }

    @Override
    public void fetchContactsSuccess(@NonNull List<CardLight> cardLightList) {
        hideContainers();
        // The list is stored by reference as the base for every later search, and the unfiltered
        // list is shown.
        mContactsList = cardLightList;
        mAdapter.setData(mContactsList);
    }

    @Override
    public void fetchContactsError() {
        // Only the error container is shown; whatever the list already holds stays as it is.
        mErrorState.setVisibility(View.VISIBLE);
    }

    private void hideContainers() {
        // Called on success so that an earlier error state does not stay visible over fresh data.
        mErrorState.setVisibility(View.GONE);
    }

    /**
     * Search contact from all its informations (name, cards, and specialties...).
     *
     * @param search the contact name to search.
     */
    public void searchContacts(@NonNull String search) {
        // The text is lower-cased, decomposed with NFD, and stripped of non-ASCII characters, so
        // accents are ignored: "José" becomes "jose" once the combining accent is dropped, and it
        // then matches "jose". An empty search is contained in every name, so it returns the whole
        // list.
        String searchNormalized = Normalizer.normalize(search.toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

        List<CardLight> contactSearchResults = new ArrayList<>();

        // Each contact is added at most once. A name match adds it straight away. Otherwise the
        // contact's cards are checked, speciality first and then card name, and the first hit adds
        // the contact and breaks out of the card loop.
        for (CardLight cardLight : mContactsList) {

            String userCardLightName = cardLight.getUserName().toLowerCase();

            if (Normalizer.normalize(userCardLightName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").contains(searchNormalized)) {

                contactSearchResults.add(cardLight);

            } else {

                // Cards are looked up through the presenter by contact id only when the name did
                // not match.
                List<Card> contactCards = mPresenter.getContactCards(cardLight.getId());

                // Bypassing objects with no cards.
                if (contactCards == null || contactCards.isEmpty())
                    continue;

                for (Card card : contactCards) {

                    String userCardSpeciality = card.getSpeciality();
                    String userCardName = card.getName().toLowerCase();

                    // Bypassing objects with no card speciality.
                    if (userCardSpeciality != null && !userCardSpeciality.isEmpty()) {
                        userCardSpeciality = userCardSpeciality.toLowerCase();
                        userCardSpeciality = Normalizer.normalize(userCardSpeciality, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

                        if (userCardSpeciality.contains(searchNormalized)) {
                            contactSearchResults.add(cardLight);
                            break;
                        }
                    }

                    // The card name gets the same accent-stripping as the search text before the
                    // substring test.
                    userCardName = Normalizer.normalize(userCardName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

                    if (userCardName.contains(searchNormalized)) {
                        contactSearchResults.add(cardLight);
                        break;
                    }

                }

            }

        }

        showContactSearchSuccess(contactSearchResults);
    }

    /**
     * Sets the given list, filtered or full, on the adapter and makes sure the list is visible.
     */
    private void showContactSearchSuccess(@NonNull List<CardLight> cardLightList) {
        mAdapter.setData(cardLightList);
        mContactsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_exchanged_cards;
    }

}
