/* Stand-in for the Google Maps SDK's CameraUpdate: a camera change (new target, zoom, position or
   bounds to fit) that GoogleMap applies to its current camera position. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The target this update moves to, or null when it keeps the current one (zoomTo). */
    public LatLng getTarget() {
        if (position != null) return position.target;
        if (bounds != null) return bounds.getCenter();
        return target;
    }

    /** The zoom this update sets, or null when it keeps the current zoom (or fits bounds). */
    public Float getZoom() {
        return position != null ? Float.valueOf(position.zoom) : zoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * The camera position after this update. Bounds are fitted into the map view (width and height
     * in pixels, less the padding on each side, with 256 dp world tiles); when the view size is not
     * known yet the zoom is kept.
     */
    CameraPosition applyTo(CameraPosition current, int widthPx, int heightPx, float density) {
        if (position != null) return position;
        if (bounds != null) {
            float newZoom = current.zoom;
            double w = (widthPx - 2.0 * padding) / density, h = (heightPx - 2.0 * padding) / density;
            if (w > 0 && h > 0) {
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double ySpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
                double zLng = log2(w * 360 / (256 * lngSpan));
                double zLat = log2(h * 2 * Math.PI / (256 * ySpan));
                double z = Math.min(zLng, zLat);
                if (!Double.isInfinite(z) && !Double.isNaN(z)) newZoom = (float) z;
            }
            return new CameraPosition(bounds.getCenter(), newZoom, current.tilt, current.bearing);
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
