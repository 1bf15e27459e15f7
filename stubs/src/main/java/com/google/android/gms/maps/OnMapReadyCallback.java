// Stand-in for Google Maps' OnMapReadyCallback (the served Maps SDK needs AndroidX and Google Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
