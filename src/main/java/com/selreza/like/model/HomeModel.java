/*
 * Groups lists of banners, notice strings and tasks with a message count in one holder.
 */
package com.selreza.like.model;

import java.util.List;

public class HomeModel {
    public List<BannerModel> banner;
    public List<String> notice;
    public long message_num;
    public List<TaskModel> task;


}
