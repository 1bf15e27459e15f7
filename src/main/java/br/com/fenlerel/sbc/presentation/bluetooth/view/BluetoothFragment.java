/*
 * Lists users found by the nearby search in a three-column grid and adds one as a contact on tap.
 * On creation it tries to read the last known device location, builds the grid and starts the
 * presenter's search. The presenter then calls back through the BluetoothView methods, each of
 * which hides all four containers before showing one, so only the loading, results or error state
 * is visible at a time. It also drives the HomeActivity header and runs the location permission
 * flow through BluetoothFragmentPermissionsDispatcher. After a successful add it opens a dialog to
 * classify the new contact.
 */
package br.com.fenlerel.sbc.presentation.bluetooth.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.bluetooth.presenter.BluetoothPresenter;
import br.com.fenlerel.sbc.presentation.contact.view.adapter.ContactsRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardClassificationDialog;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.home.view.adapter.HomeViewPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BluetoothFragment extends BaseFragment<BluetoothPresenter> implements BluetoothView, HomeActivity.HeaderListener {

    @BindView(R.id.bluetooth_contacts_recycler_view)
    protected RecyclerView mBluetoothContactsRecyclerView;
    @BindView(R.id.bluetooth_contacts_swipe_refresh)
    protected SwipeRefreshLayout mBluetoothContactsSwipeRefresh;

    @BindView(R.id.bluetooth_loading_container)
    protected LinearLayout mBluetoothLoadingContainer;
    @BindView(R.id.error_container)
    protected LinearLayout mErrorContainer;

    protected ContactsRecyclerAdapter mContactsRecyclerAdapter;
    /**
     * Cards offered in every exchange; set only by newInstance, and empty otherwise.
     */
    private List<Card> mShareCards = new ArrayList<>();

    /**
     * Best last known location. It stays null until permission is granted and a provider has a
     * fix.
     */
    private Location mMyLocation;

    private CardClassificationDialog mClassificationDialog;

    public static BluetoothFragment newInstance(@NonNull List<Card> shareCards) {
        BluetoothFragment bluetoothFragment = new BluetoothFragment();
        bluetoothFragment.setShareCards(shareCards);
        return bluetoothFragment;
    }

    private void setShareCards(@NonNull List<Card> shareCards) {
        mShareCards = shareCards;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    @NonNull
    protected BluetoothPresenter createPresenter(@NonNull Context context) {
        return new BluetoothPresenter(this, getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The location lookup starts first but may complete later, or never, while permission
        // dialogs are open or refused, and the click handler copes with a null location. The grid
        // is set up before the search because found users are written into its adapter.
        BluetoothFragmentPermissionsDispatcher.getMyCurrentlocationWithPermissionCheck(BluetoothFragment.this);
        setupBluetoothContactsRecyclerView();
        mPresenter.searchBluetoothUsers(mShareCards);
    }

    private void setupBluetoothContactsRecyclerView() {
        mContactsRecyclerAdapter = new ContactsRecyclerAdapter();
        mBluetoothContactsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBluetoothContactsRecyclerView.setAdapter(mContactsRecyclerAdapter);
        mContactsRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View itemView, @NonNull Object item) {
                SimpleUser simpleUser = (SimpleUser) item;
                // The location is read when the user taps, so a fix obtained after the search
                // started is still used; without one the contact is added with null coordinates.
                if (mMyLocation != null) {
                    double latitude = mMyLocation.getLatitude();
                    double longitude = mMyLocation.getLongitude();
                    mPresenter.addContact(simpleUser, mShareCards, AddContactType.BLUETOOTH, latitude, longitude);
                } else {
                    mPresenter.addContact(simpleUser, mShareCards, AddContactType.BLUETOOTH, null, null);
                }
            }
        });
    }

    /**
     * Confirming sends the selected type's value and the entered description for the added user,
     * then closes the dialog. Closing without confirming sends nothing.
     */
    private void showClassificationDialog(final SimpleUser user) {
        mClassificationDialog = new CardClassificationDialog(getActivity(), 0, "", new CardClassificationDialog.DialogListener() {
            @Override
            public void onConfirmClickListener(@NonNull ContactClassificationType contactClassificationType, @NonNull String contactClassificationDescription) {
                mPresenter.classifyContact(user.getUserId(), contactClassificationType.getValue(), contactClassificationDescription);
                mClassificationDialog.dismiss();
            }

            @Override
            public void onCloseClickListener() {
                mClassificationDialog.dismiss();
            }
        });
        mClassificationDialog.show();
    }

    @OnClick(R.id.bluetooth_cancel_button)
    protected void onBluetoothCancelButton() {
        mPresenter.cancelBluetoothSearch();
        ((HomeActivity) getActivity()).showBluetoothSearch(false, null);
    }

    /**
     * Each state method calls this first, so exactly one of the four containers stays visible
     * afterwards.
     */
    private void hideContainers() {
        mErrorContainer.setVisibility(View.GONE);
        mBluetoothContactsSwipeRefresh.setVisibility(View.GONE);
        mBluetoothContactsRecyclerView.setVisibility(View.GONE);
        mBluetoothLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the header, its buttons and its filter while waiting. The presenter calls this at
     * search start and whenever the found list becomes empty.
     */
    @Override
    public void showBluetoothLoadingContainer() {
        ((HomeActivity) getActivity()).showHeader(false, -1);
        ((HomeActivity) getActivity()).showHeaderButtons(false);
        ((HomeActivity) getActivity()).showHeaderFilter(false, HomeViewPagerAdapter.FragmentType.INVALID.getValue());

        hideContainers();
        mBluetoothLoadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Both the swipe layout and the grid are made visible for results. The header text comes from
     * a plural resource that uses the user count as both quantity and format argument, so 1 user
     * selects the singular form and 3 the plural.
     */
    @Override
    public void showBluetoothUsersFound(@NonNull List<SimpleUser> users) {
        ((HomeActivity) getActivity()).showHeader(true, -1);
        ((HomeActivity) getActivity()).showHeaderButtons(true);
        ((HomeActivity) getActivity()).showHeaderFilter(false, HomeViewPagerAdapter.FragmentType.INVALID.getValue());

        hideContainers();
        mBluetoothContactsRecyclerView.setVisibility(View.VISIBLE);
        mBluetoothContactsSwipeRefresh.setVisibility(View.VISIBLE);

        mContactsRecyclerAdapter.setData(users);

        String headerText = getResources().getQuantityString(R.plurals.home_loading_bluetooth_found, users.size(), users.size());
        ((HomeActivity) getActivity()).setupHeaderText(headerText, HomeViewPagerAdapter.FragmentType.INVALID.getValue());
    }

    /**
     * Only swaps containers; the header keeps whatever state was last set.
     */
    @Override
    public void showError() {
        hideContainers();
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The classification dialog opens for the same user who was just added.
     */
    @Override
    public void showFriendAddSuccess(SimpleUser user) {
        Toast.makeText(getContext(), R.string.home_contact_add_success, Toast.LENGTH_SHORT).show();
        showClassificationDialog(user);
    }

    @Override
    public void showFriendAddError() {
        Toast.makeText(getContext(), R.string.home_contact_add_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFriendAlreadyExists() {
        Toast.makeText(getContext(), R.string.home_contact_add_aleready_exists, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCloseButtonClick() {
        mPresenter.cancelBluetoothSearch();
    }

    @Override
    public void onAddAllButtonClick() {

    }

    @Override
    public void onFilterClick() {

    }

    /**
     * Returns this fragment, which implements HomeActivity.HeaderListener, for use as the header's
     * listener.
     */
    public HomeActivity.HeaderListener getHeaderListener() {
        return this;
    }

    /**
     * The dispatcher calls this only once both location permissions are held. It checks the last
     * known fix of each enabled provider and keeps the one with the smallest accuracy radius; for
     * example, a 20 m fix beats a 500 m fix. Providers without a fix are skipped, and if none has
     * one the stored location becomes null.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    protected void getMyCurrentlocation() {
        Location myLocation = null;
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (myLocation == null || location.getAccuracy() < myLocation.getAccuracy()) {
                // Most accurate last known location so far
                myLocation = location;
            }
        }
        mMyLocation = myLocation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match its request code and either read the
        // location or show the denied dialog.
        BluetoothFragmentPermissionsDispatcher.onRequestPermissionsResult(BluetoothFragment.this, requestCode, grantResults);
    }

    /**
     * The dialog cannot be dismissed without a choice. OK restarts the whole permission check,
     * while declining leaves the location null, so contacts are added without coordinates.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnPermissionDenied() {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.permission_location)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BluetoothFragmentPermissionsDispatcher.getMyCurrentlocationWithPermissionCheck(BluetoothFragment.this);
                    }
                })
                .setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.permission_location)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }
}
