/*
 * Pairs an account type label with its account string, both set by the constructor.
 */
package com.selreza.like.model;

public class AccountModel {
    public String type;
    public String account;

    public AccountModel(String type, String account) {
        this.type = type;
        this.account = account;
    }
}
