// Stand-in for nguyenhoanglam ImagePicker's com.nguyenhoanglam.imagepicker.model.Image (not served):
// one picked image, its content URI and its path.
package com.nguyenhoanglam.imagepicker.model;

import android.net.Uri;

public class Image {
    private final Uri uri;
    private final String path;

    public Image(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
