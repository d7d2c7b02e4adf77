/*
 * Pairs one UserModel with its list of AccountModel entries.
 */
package com.selreza.like.model;

import java.util.List;

public class WithdrawalModel {

    public UserModel user;
    public List<AccountModel> account;

}
