// Stand-in for Google Maps (play-services-maps), which is not served for the android.support
// fragments this app uses: the members ContactUsActivity calls, with no map drawn.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
