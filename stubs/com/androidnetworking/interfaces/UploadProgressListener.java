// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.UploadProgressListener (library not served).
package com.androidnetworking.interfaces;

/** Told on the main thread how much of a multipart body has been written. */
public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
