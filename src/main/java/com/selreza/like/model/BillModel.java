/*
 * Plain data holder for one bill record, with order number, amount and timestamps.
 */
package com.selreza.like.model;

public class BillModel {

    public String summary;
    public String date;
    public long create_time;
    public String details;
    public String order_sn;
    public double money;
}
