/*
 * Plain data holder for one banner entry, with public string fields and no behavior.
 */
package com.selreza.like.model;

public class BannerModel {
    public String data;
    public String path;
    public String type;
}
