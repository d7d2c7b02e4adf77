/*
 * Plain data holder for a goods item, whose price is kept as a String rather than a number.
 */
package com.selreza.like.model;

public class GoodsModel {

    public String id;
    public String name;
    public String price;

}
