/*
 * Displays one event that arrives as a serialized EventFull in the launching intent. onCreate
 * fills the info card, the exchanged-contacts card and the QR code card from that object, and sets
 * up a location map once location permission is granted. When the map is ready, the event's
 * coordinates become a marker, and taps on the map or the open-location button offer a choice of
 * external navigation apps. The presenter supplies contact pictures and the logged user, and
 * handles cancelling the registration, reporting back through cancelEventSuccess or
 * cancelEventError. mEventFull and mEvent are shared state: onCreate sets them before any setup
 * method or callback reads them.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Event;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserEvent;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.event.presenter.EventDetailPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Show only details of one event.
 */
@RuntimePermissions
public class EventDetailActivity extends BaseActivity<EventDetailPresenter> implements EventDetailView {

    /**
     * Intent extra key read with a default of true, so the cancel button is hidden only when the
     * caller explicitly passes false.
     */
    public static String NEW_EVENT = "NEW_EVENT";

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.card_event_info)
    protected CardView mCardEventInfo;

    @BindView(R.id.card_event_logo)
    protected ImageView mEventLogo;

    @BindView(R.id.event_name)
    protected TextView mEventName;

    @BindView(R.id.event_type)
    protected TextView mEventType;

    @BindView(R.id.event_date)
    protected TextView mEventDate;

    @BindView(R.id.event_location_name)
    protected TextView mEventLocationName;

    @BindView(R.id.arrow_description_container)
    protected ImageView mEventArrowDescription;

    @BindView(R.id.event_cancel)
    protected Button mEventCancel;

    /**
     * Stays null until the asynchronous map callback runs, so only code reached from onMapReady
     * may use it.
     */
    private GoogleMap mMap;

    /**
     * The inner event of mEventFull, taken in onCreate; if it is null, setupEventInfoCard finishes
     * the activity.
     */
    private Event mEvent;

    /**
     * The object passed under the "event" extra; it is also forwarded unchanged to
     * EventExchangedCardsActivity.
     */
    private EventFull mEventFull;

    @BindView(R.id.card_event_image)
    protected ImageView mEventImage;

    @BindView(R.id.exchange_address)
    protected TextView mEventAddress;

    @BindView(R.id.exchange_place)
    protected TextView mExchangePlace;

    @BindView(R.id.card_event_description)
    protected CardView mCardEventDescription;

    @BindView(R.id.event_full_description)
    protected TextView mEventFullDescription;

    @BindView(R.id.card_exchange_container)
    protected CardView mExchangeCardContainer;

    @BindView(R.id.open_location)
    protected ImageView mOpenLocationButton;

    @BindView(R.id.card_exchanged_cards)
    protected CardView mCardExchangedCardsContainer;

    @BindView(R.id.contact_one)
    protected RoundedImageView mContactOne;

    @BindView(R.id.contact_two)
    protected RoundedImageView mContactTwo;

    @BindView(R.id.contact_three)
    protected RoundedImageView mContactThree;

    @BindView(R.id.exchange_cards_quantity)
    protected TextView mExchangeCardsQuantity;

    @BindView(R.id.card_qr_code)
    protected CardView mQrCodeContainer;

    @BindView(R.id.qrcode_image)
    protected ImageView mQRCodeImage;

    @BindView(R.id.event_detail_description_container)
    protected LinearLayout mFullDescriptionContainer;

    @NonNull
    @Override
    protected EventDetailPresenter createPresenter(@NonNull Context context) {
        // The presenter keeps this activity as its view so it can call cancelEventSuccess and
        // cancelEventError after cancelRegister.
        return new EventDetailPresenter(this);
    }

    /**
     * Reached only through the PermissionsDispatcher helper once location permission is held; it
     * needs a SupportMapFragment with id R.id.map in the layout, or the cast result is null and
     * getMapAsync throws.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    protected void setupMap() {
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyListener());
    }

    /**
     * Runs on the main thread when the map is ready, which may be after onCreate has returned, so
     * it reads the already-set mEvent.
     */
    private class OnMapReadyListener implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;

            // Without both coordinates no marker is added, the address and place views keep their
            // layout values, and the open-location button keeps its layout visibility.
            if (mEvent.getLatitude() != null && mEvent.getLongitude() != null) {
                LatLng position = new LatLng(mEvent.getLatitude(),
                        mEvent.getLongitude());
                final MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(position);

                // The location name serves as both the marker title and the place label; with no
                // name, the label is hidden and the marker has no title, so openGoogleMaps leaves
                // out the label part.
                if (mEvent.getLocationName() != null && !mEvent.getLocationName().isEmpty()) {
                    markerOptions.title(mEvent.getLocationName());
                    mExchangePlace.setText(mEvent.getLocationName());
                } else {
                    mExchangePlace.setVisibility(View.GONE);
                }
                mMap.addMarker(markerOptions);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(position)      // Sets the center of the map to the event location
                        .zoom(17)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Gestures are off so the map acts as a fixed preview; interaction goes through
                // the click listener below instead.
                mMap.getUiSettings().setAllGesturesEnabled(false);
                mEventAddress.setText(mEvent.getAddress());
                mOpenLocationButton.setVisibility(View.VISIBLE);
                // The button and the map click both hand the same MarkerOptions to the app-choice
                // dialog, so the dialog reads the marker's position and title.
                mOpenLocationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGPSMapsDialog(markerOptions);
                    }
                });

                mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        showGPSMapsDialog(markerOptions);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The activity is about to become visible.
    }

    /**
     * Order matters: the extras must be read before anything else because every later step reads
     * mEvent or mEventFull. A missing "event" extra makes getEvent throw here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();

        mEventFull = (EventFull)getIntent().getSerializableExtra("event");
        mEvent = mEventFull.getEvent();
        // Checks or requests location permission; setupMap runs now if the permission is already
        // granted, otherwise after onRequestPermissionsResult or the rationale dialog.
        EventDetailActivityPermissionsDispatcher.setupMapWithPermissionCheck(this);
        setupEventInfoCard();
        // setupEventInfoCard has already called finish for a null event; returning here keeps the
        // QR and contacts setup from dereferencing it.
        if (mEvent == null) {
            return;
        }
        setupExchangedCardsCard();
        setupQrCodeCard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing after the transition lets the shared logo animate back to the previous
                // screen.
                supportFinishAfterTransition();
                return true;
            case R.id.action_share:
                // The share action sends the event title and URL as plain text.
                shareApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void setupToolbar() {
        // The null check covers a layout without a toolbar; then no action bar is set and the up
        // arrow is not shown.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.event_detail_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The inflated menu supplies the action_share item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_event_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void setupEventInfoCard() {
        if (mEvent != null) {
            // The extra defaults to true, so only a caller that sets NEW_EVENT to false hides the
            // cancel button.
            if (!getIntent().getBooleanExtra(NEW_EVENT, true)) {
                mEventCancel.setVisibility(View.GONE);
            }
            mCardEventInfo.setVisibility(View.VISIBLE);
            final Bundle extras = getIntent().getExtras();
            if (mEvent.getPhotoUrl() != null && !mEvent.getPhotoUrl().isEmpty()){

                // Transition names exist only from Lollipop on; the name comes from the caller so
                // the shared element matches the previous screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final String imageTransitionName = extras.getString("EXTRA_IMAGE_TRANSITION_NAME");
                    mEventLogo.setTransitionName(imageTransitionName);
                }
                // noFade keeps the logo from fading in during the shared-element animation. The
                // postponed enter transition is started on success and on error, so a failed load
                // still lets the screen animate in.
                Picasso.with(this).load(mEvent.getPhotoUrl()).noFade().into(mEventLogo, new Callback() {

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

            // The URL is trimmed before the empty check, so a whitespace-only background URL also
            // falls back to the placeholder.
            if (mEvent.getBackgroundUrl() != null && !mEvent.getBackgroundUrl().trim().isEmpty()) {
                //Load the image routine.
                Picasso.with(mEventImage.getContext()).load(mEvent.getBackgroundUrl()).into(mEventImage);
            } else {
                mEventImage.setImageResource(R.drawable.img_placeholder_user_details);
            }

            if (mEvent.getTitle() != null && !mEvent.getTitle().isEmpty()) {
                mEventName.setText(mEvent.getTitle());
            }
            if (mEvent.getDescription() != null && !mEvent.getDescription().isEmpty()) {
                mEventType.setText(mEvent.getDescription());
            }
            if (mEvent.getLocationName() != null && !mEvent.getLocationName().isEmpty()) {
                mEventLocationName.setText(mEvent.getLocationName());
            }
            // The text is built only when both dates exist. The start shows just its two-digit day
            // and the end a full dd/MM/yy date, so an event running from the 3rd to the 5th yields
            // "03" and "05/MM/yy" for the resource pattern.
            if (mEvent.getDateEventStart() != null && mEvent.getDateEventEnd() != null) {
                mEventDate.setText(getString(R.string.event_date_description,
                        new SimpleDateFormat("dd").format(mEvent.getDateEventStart()),
                        new SimpleDateFormat("dd/MM/yy").format(mEvent.getDateEventEnd())));
            }
            // A missing full description hides the container here, but the event URL check below
            // runs afterwards and sets the final visibility.
            if (mEvent.getFullDescription() != null && !mEvent.getFullDescription().isEmpty()) {
                mEventFullDescription.setText(mEvent.getFullDescription());
            } else {
                mFullDescriptionContainer.setVisibility(View.GONE);
            }
            // Whatever the description check did, the container ends up visible exactly when the
            // event has a URL; clicking it opens that URL through startUri.
            if (mEvent.getEventUrl() != null && !mEvent.getEventUrl().isEmpty()) {
                mFullDescriptionContainer.setVisibility(View.VISIBLE);
            } else {
                mFullDescriptionContainer.setVisibility(View.GONE);
            }
        } else {
            // A null event closes the screen, because the cards below cannot be filled without it.
            finish();
        }
    }

    /**
     * Clicks on the description container or on its arrow both open the event URL in a custom tab
     * rather than toggling the description card.
     */
    @OnClick({R.id.event_detail_description_container, R.id.arrow_description_container})
    protected void expandCollapseDescription() {
        startUri();
    }

    /**
     * Toggles the description card and rotates the arrow, counter-clockwise when hiding and
     * clockwise when showing, so the arrow direction follows the card's state.
     */
    private void showFullDescription() {
        if (mCardEventDescription.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation_ccw);
            mEventArrowDescription.startAnimation(animation);
            mCardEventDescription.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation_cw);
            mEventArrowDescription.startAnimation(animation);
            mCardEventDescription.setVisibility(View.VISIBLE);
        }
    }

    private void setupExchangedCardsCard() {
        // An empty card list hides the whole card. The plural form and the number both use the
        // list size, so three cards select the plural text formatted with 3.
        if (mEventFull != null && !mEventFull.getCardLightList().isEmpty()) {
            mExchangeCardsQuantity.setText(getResources().getQuantityString(R.plurals.event_detail_exchanged_contacts,
                    mEventFull.getCardLightList().size(), mEventFull.getCardLightList().size()));
            // The pictures come from the presenter, so their count may differ from the card count
            // used for visibility. With two cards and one picture, two image views show but only
            // the first is loaded.
            final List<String> contactsPictures = mPresenter.getContactsPictures(mEventFull.getCardLightList());
            setContactExchangeNumberPictures();
            // At most the first three pictures are shown; for example, a list of five loads
            // indexes 0, 1 and 2 into the three image views.
            if (contactsPictures.size() >= 3) {
                loadPicture(mContactOne, contactsPictures.get(0));
                loadPicture(mContactTwo, contactsPictures.get(1));
                loadPicture(mContactThree, contactsPictures.get(2));
            } else if (contactsPictures.size() == 2) {
                loadPicture(mContactOne, contactsPictures.get(0));
                loadPicture(mContactTwo, contactsPictures.get(1));
            } else if (contactsPictures.size() == 1) {
                loadPicture(mContactOne, contactsPictures.get(0));
            }
        } else {
            mCardExchangedCardsContainer.setVisibility(View.GONE);
        }
    }

    private void loadPicture(RoundedImageView imageContainer, String url) {
        // Picasso loads the URL asynchronously into the given view, using that view's context.
        Picasso.with(imageContainer.getContext()).load(url).into(imageContainer);
    }

    /**
     * Visibility follows the card count capped at three: two cards show the first two views and
     * hide the third. The final branch is reached only for an empty list, which the caller already
     * handles by hiding the card.
     */
    private void setContactExchangeNumberPictures() {
        if (mEventFull.getCardLightList().size() >= 3) {
            mContactOne.setVisibility(View.VISIBLE);
            mContactTwo.setVisibility(View.VISIBLE);
            mContactThree.setVisibility(View.VISIBLE);
        } else if (mEventFull.getCardLightList().size() == 2) {
            mContactOne.setVisibility(View.VISIBLE);
            mContactTwo.setVisibility(View.VISIBLE);
            mContactThree.setVisibility(View.GONE);
        } else if (mEventFull.getCardLightList().size() == 1) {
            mContactOne.setVisibility(View.VISIBLE);
            mContactTwo.setVisibility(View.GONE);
            mContactThree.setVisibility(View.GONE);
        } else {
            mContactOne.setVisibility(View.GONE);
            mContactTwo.setVisibility(View.GONE);
            mContactThree.setVisibility(View.GONE);
        }
    }

    /**
     * The QR code is built only for a logged user with a non-empty name; otherwise the image view
     * keeps its layout content.
     */
    private void setupQrCodeCard() {
        try {
            User user = mPresenter.getLoggedUser();
            String userName = mPresenter.getUserName();
            if (user != null && userName != null && !userName.isEmpty()) {
                // The query keys come from string resources. Each parameter is appended with a
                // trailing "&", so the finished URL ends with "&".
                String QrCodeUrl = "http://www.invite-host.example/convite?" + getString(R.string.qrcode_query_ref_id)
                        + "=" + String.valueOf(user.getId()) + "&";

                // The main-card parameter is added only when the user has cards, and it uses the
                // first card's id.
                if (user.getCards() != null && !user.getCards().isEmpty()) {
                    QrCodeUrl = QrCodeUrl.concat(getString(R.string.qrcode_query_ref_main_card))
                            .concat("=").concat(String.valueOf(user.getCards().get(0).getId())).concat("&");
                }

                // The user name is URL-encoded, so spaces and symbols in it do not break the query
                // string; the event id is never encoded because it is a number.
                QrCodeUrl = QrCodeUrl.concat(getString(R.string.qrcode_query_ref_event_id))
                        .concat("=").concat(String.valueOf(mEvent.getId())).concat("&")
                        .concat(getString(R.string.qrcode_query_ref_name))
                        .concat("=").concat(Uri.encode(userName)).concat("&");

                // A 300 by 300 request; a null result (unsupported format) leaves the image
                // unchanged, while a WriterException hides the card.
                Bitmap bitmap = encodeAsBitmap(QrCodeUrl, BarcodeFormat.QR_CODE, 300, 300);
                if (bitmap != null) {
                    mQRCodeImage.setImageBitmap(bitmap);
                }
            }
        } catch (WriterException e) {
            // Only encoding failures reach here; the whole QR card is hidden rather than showing
            // an empty image.
            mQrCodeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Renders any ZXing format as a black-on-white ARGB bitmap. It returns null for an
     * IllegalArgumentException from the writer and lets a WriterException reach the caller.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) throws WriterException {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            // No encoding hints are passed, so ZXing applies its defaults; the returned matrix
            // size can differ from the requested size.
            result = writer.encode(contents, format, desiredWidth, desiredHeight, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // The pixel array is laid out row by row: in a 300-wide matrix, cell x=5, y=2 lands at
        // index 2*300+5 = 605, black if the module is set and white otherwise.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        // ARGB_8888 holds the full colour values written above, and the stride passed to setPixels
        // equals the width to match the row-by-row layout.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to the PermissionsDispatcher helper is what makes setupMap run once the user
        // grants location access.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EventDetailActivityPermissionsDispatcher.onRequestPermissionsResult(EventDetailActivity.this, requestCode, grantResults);
    }

    /**
     * On denial, OK asks for the permission again through the helper, while Decline leaves the map
     * unset. The dialog cannot be dismissed by tapping outside it.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnPermissionDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_location)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EventDetailActivityPermissionsDispatcher.setupMapWithPermissionCheck(EventDetailActivity.this);
                    }
                })
                .setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Shown when the user should be told why location is needed; OK continues the pending
     * permission request, and Decline stops it without calling setupMap.
     */
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_location)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * The item order in R.array.gps_maps_types_array must match the switch: index 0 opens
     * openGoogleMaps, index 1 opens openWaze, and any other index does nothing.
     */
    private void showGPSMapsDialog(@NonNull final MarkerOptions address) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.gps_maps_dialog_title);
        builder.setItems(R.array.gps_maps_types_array, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                switch (which) {
                    case 0:
                        openGoogleMaps(address);
                        break;
                    case 1:
                        openWaze(address);
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openGoogleMaps(@NonNull MarkerOptions address) {
        try {
            // Builds a geo URI with an optional label; a marker at -23.5, -46.6 titled Hall gives
            // "geo:?q=-23.5, -46.6(Hall)". Any exception, including no app being able to handle
            // it, shows an error toast.
            Uri mapUri = Uri.parse("geo:?q=" + address.getPosition().latitude + ", " + address.getPosition().longitude
                    + (address.getTitle() != null ? "(" + address.getTitle() + ")" : ""));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            startActivity(mapIntent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_invalid_app_address, Toast.LENGTH_SHORT).show();
        }
    }

    private void openWaze(@NonNull MarkerOptions address) {
        try {
            // Unlike openGoogleMaps, the title is always wrapped in parentheses here, even when it
            // is null.
            Uri mapUri = Uri.parse("waze://?q=" + address.getPosition().latitude + ", " + address.getPosition().longitude + "(" + address.getTitle() + ")");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            startActivity(mapIntent);
        } catch (final ActivityNotFoundException anfe) {
            // If no app handles the first URI, the method tries the app's store details page, and
            // shows the error toast only if that also has no handler.
            try {
                startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.waze")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.error_invalid_app_address, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The chooser lets the user pick any app that accepts plain text; the text resource is filled
     * with the event title and URL.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.event_detail_share_text, mEvent.getTitle(), mEvent.getEventUrl()));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.home_share_item)));
    }

    @OnClick(R.id.event_cancel)
    protected void onClick() {
        // Only the event id is set on the UserEvent passed to the presenter's cancel call, and
        // that call happens only after the user confirms.
        UserEvent userEvent = new UserEvent();
        userEvent.setEventId(mEvent.getId());
        showCancelEventDialog(userEvent);
    }

    private void showCancelEventDialog(final UserEvent userEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.event_detail_dialog_remove_title)
                .setMessage(getString(R.string.event_detail_dialog_remove_message, mEvent.getTitle()))
                .setPositiveButton(getString(R.string.dialog_skip_positive), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The presenter answers through cancelEventSuccess or cancelEventError, so
                        // nothing more is done here.
                        mPresenter.cancelRegister(userEvent);
                    }
                })
                .setNegativeButton(getString(R.string.event_detail_dialog_remove_negative), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    @Override
    public void cancelEventSuccess() {
        Toast.makeText(this, getString(R.string.event_detail_cancel_success), Toast.LENGTH_SHORT).show();
        // After a successful cancel the screen closes, since it shows a registration that no
        // longer exists.
        finish();
    }

    @Override
    public void cancelEventError() {
        // On error the screen stays open so the user can try again.
        Toast.makeText(this, getString(R.string.event_detail_cancel_error), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.card_exchange_container)
    protected void onExchangedCardsClick(){
        final Intent intent = new Intent(this, EventExchangedCardsActivity.class);
        intent.putExtra("event", mEventFull);
        // The event title becomes the transition name of the logo, and the same name goes in the
        // extra so the next screen can match its shared element.
        ViewCompat.setTransitionName(mEventLogo, mEvent.getTitle());
        intent.putExtra("EXTRA_IMAGE_TRANSITION_NAME", ViewCompat.getTransitionName(mEventLogo));
        final ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                mEventLogo, ViewCompat.getTransitionName(mEventLogo));
        // The scene-transition bundle is passed only on API 16 and later; older devices start the
        // activity without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 16+
            startActivity(intent, activityOptions.toBundle());
        } else {
            startActivity(intent);
        }
    }

    private void startUri() {
        try {
            String url = mEvent.getEventUrl();
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            // The application context is used for colours and for launching. Starting an activity
            // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is set below.
            Context context = AppApplication.getAppContext();
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            builder.setShowTitle(true);
            CustomTabsIntent customTabsIntent = builder.build();
            // setFlags replaces every flag already on the custom tab intent with NEW_TASK alone.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any failure to launch is swallowed by the empty catch, so the click then has no
            // visible effect.
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {

        }

    }
}
