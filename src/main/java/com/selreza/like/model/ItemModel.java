/*
 * Pairs a name with an integer id, both set by the constructor.
 */
package com.selreza.like.model;

public class ItemModel {
    public String name;
    public int id;

    public ItemModel(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
