/*
 * Key and value string pair with a selection flag that is false until set.
 */
package com.selreza.like.model;

public class CustomModel {
    public String key;
    public String value;
    public boolean isSelect;

}
