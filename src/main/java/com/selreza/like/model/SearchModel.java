/*
 * Pairs a search word with its numeric rank.
 */
package com.selreza.like.model;

public class SearchModel {
    public long rank;
    public String word;

}
