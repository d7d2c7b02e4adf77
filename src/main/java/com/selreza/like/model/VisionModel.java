/*
 * Holds a version record: type, version string, numeric code, date and URL.
 */
package com.selreza.like.model;

public class VisionModel {
    public String model_type;
    public String version;
    public long code;
    public String date;
    public String url;

}
