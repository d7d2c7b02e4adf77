/*
 * Plain data holder for one task with public fields only: text fields, counters such as num_total,
 * num_done, num_pass and num_fail, timestamps as longs and price as a double. The auth_json and
 * step_json fields are plain strings, so any JSON in them has to be parsed separately.
 */
package com.selreza.like.model;

public class TaskModel {

    public String status;
    public long limit_time;
    public long num_pre;
    public String auth_json;
    public String auth_text;
    public String audit_status;
    public long num_total;
    public String type;
    public String jd_id;
    public String word_auth;
    public String step_json;
    public long num_undone;
    public String title;
    public String user_name;
    public String user_no;
    public long num_done;
    public long over_time;
    public String device_type;
    public String content;
    public long create_time;
    public String fb_id;
    public double price;
    public String fail_reason;
    public String head_img_path;
    public long num_fail;
    public long num_pass;
    public String link;
}
