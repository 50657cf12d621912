// Stand-in for Amazon Maps v2's AmazonMapOptions: the start camera of a map fragment.
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.CameraPosition;

public final class AmazonMapOptions {
    private CameraPosition camera;

    public AmazonMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }
}
