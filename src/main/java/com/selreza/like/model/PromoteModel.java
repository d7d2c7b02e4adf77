/*
 * Pairs a single UserModel in field me with a list of UserModel entries.
 */
package com.selreza.like.model;

import java.util.List;

public class PromoteModel {

    public UserModel me;
    public List<UserModel> users;


}
