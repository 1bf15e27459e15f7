/*
 * Connects BluetoothFragment to its layout. The constructor looks up the four container views by
 * id, stores them in the fragment's fields and wires the cancel button to onBluetoothCancelButton.
 * unbind clears those fields and the click listener again, and may be called only once.
 */
package br.com.fenlerel.sbc.presentation.bluetooth.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BluetoothFragment_ViewBinding implements Unbinder {
    private BluetoothFragment target;

    private View bluetoothCancelButtonView;

    @UiThread
    public BluetoothFragment_ViewBinding(final BluetoothFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a broken layout fails at bind time.
        target.mBluetoothContactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.bluetooth_contacts_recycler_view, "field 'mBluetoothContactsRecyclerView'", RecyclerView.class);
        target.mBluetoothContactsSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.bluetooth_contacts_swipe_refresh, "field 'mBluetoothContactsSwipeRefresh'", SwipeRefreshLayout.class);
        target.mBluetoothLoadingContainer = Utils.findRequiredViewAsType(source, R.id.bluetooth_loading_container, "field 'mBluetoothLoadingContainer'", LinearLayout.class);
        target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", LinearLayout.class);
        bluetoothCancelButtonView = Utils.findRequiredView(source, R.id.bluetooth_cancel_button, "method 'onBluetoothCancelButton'");
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not cancel twice.
        bluetoothCancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBluetoothCancelButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothFragment target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBluetoothContactsRecyclerView = null;
        target.mBluetoothContactsSwipeRefresh = null;
        target.mBluetoothLoadingContainer = null;
        target.mErrorContainer = null;

        bluetoothCancelButtonView.setOnClickListener(null);
        bluetoothCancelButtonView = null;
    }
}
