package io.openim.android.sdk.models;

/**
 * Content of a picture message (contentType 102). sourcePicture and snapshotPicture are filled by
 * sendMessage with the URL of the uploaded file (no thumbnail is made, so both hold the same URL).
 */
public class PictureElem {
    public String sourcePath;
    public PictureInfo sourcePicture;
    public PictureInfo snapshotPicture;

    public String getSourcePath() {
        return sourcePath;
    }

    public PictureInfo getSnapshotPicture() {
        return snapshotPicture;
    }
}
