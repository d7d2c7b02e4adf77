/*
 * Plain data holder for a task record that carries its audit status and failure reason next to
 * publisher details such as name, avatar path and VIP flag, with price as a double and create_time
 * as a long.
 */
package com.selreza.like.model;

public class FailReasonModel {

    public String audit_status;
    public String fail_reason;
    public String num_view;
    public String user_no;
    public String head_img_path;
    public String user_id;
    public String title;
    public String fb_id;
    public double price;
    public String fail_imgs;
    public String user_name;
    public long create_time;
    public String num_done;
    public boolean is_vip;


}
