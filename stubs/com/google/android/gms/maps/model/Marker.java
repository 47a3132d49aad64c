// Stand-in for Google Maps (play-services-maps): a marker and whether its title bubble shows.
package com.google.android.gms.maps.model;

public final class Marker {
    public final LatLng position;
    public final String title;
    public final boolean visible;
    public boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        visible = options.visible;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
