/*
 * Plain data holder for a user's profile, identity and token fields, with money, bonus and blance
 * held as doubles and create_time as a long.
 */
package com.selreza.like.model;

public class UserModel {

    public String user_id;
    public String user_name;
    public long user_no;
    public String head_img_path;
    public String mobile;
    public String real_name;
    public String id_card;
    public String type;
    public String gender;
    public long create_time;
    public double money;
    public String token;
    public double bonus;
    public double blance;
    public boolean is_vip;

}
