// Stand-in for PictureSelector 2.x com.luck.picture.lib.entity.LocalMedia: one picked image file (never compressed here).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        // Always false; the library tracks real compression.
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
