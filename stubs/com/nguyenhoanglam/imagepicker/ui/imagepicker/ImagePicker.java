// Stand-in for nguyenhoanglam ImagePicker's com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
// (not served): the builder starts the system picker (ACTION_GET_CONTENT for images) for a result,
// and the static helpers read the picked images back from that result.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** True for a successful result of the request with this code. */
    public static boolean shouldHandleResult(int requestCode, int resultCode, Intent data, int expectedRequestCode) {
        return requestCode == expectedRequestCode && resultCode == Activity.RESULT_OK && data != null;
    }

    /** The picked images: every item of a multi-pick, else the single picked URI. */
    public static ArrayList<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        if (data == null) {
            return images;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                images.add(new Image(uri, uri.getPath()));
            }
        } else if (data.getData() != null) {
            images.add(new Image(data.getData(), data.getData().getPath()));
        }
        return images;
    }

    public static class Builder {
        private final Activity activity;
        private boolean folderMode;
        private String folderTitle;
        private String directoryName;
        private boolean multipleMode;
        private int requestCode = 100;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setFolderMode(boolean folderMode) {
            this.folderMode = folderMode;
            return this;
        }

        public Builder setFolderTitle(String folderTitle) {
            this.folderTitle = folderTitle;
            return this;
        }

        public Builder setDirectoryName(String directoryName) {
            this.directoryName = directoryName;
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleMode);
            activity.startActivityForResult(Intent.createChooser(intent, folderTitle != null ? folderTitle : directoryName), requestCode);
        }
    }
}
