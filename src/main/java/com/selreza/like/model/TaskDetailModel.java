/*
 * Combines a TaskModel in fb, a nested UserJDModel in jd and a sys_time value; UserJDModel holds
 * its own ids, timestamps and audit status.
 */
package com.selreza.like.model;

public class TaskDetailModel {

    public TaskModel fb;
    public UserJDModel jd;
    public long sys_time;


    public static class UserJDModel {

        public long over_time;
        public String jd_id;
        public long create_time;
        public String audit_status;
    }
}
