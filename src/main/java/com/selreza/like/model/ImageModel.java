/*
 * Plain holder for an image's type, URL and text. Its fields are public, so Gson reads and writes
 * them directly.
 */
package com.selreza.like.model;

/**
 * One image with its text. Gson writes the field names as JSON keys (authJson, stepJson, authText,
 * failImgs).
 */
public class ImageModel {
    public int type;
    public String url;
    public String content;

    public ImageModel(int type, String url, String content) {
        this.type = type;
        this.url = url;
        this.content = content;
    }
}
