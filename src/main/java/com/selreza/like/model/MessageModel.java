/*
 * Plain data holder for one message, with skip type and data strings, a logo path and a read flag.
 */
package com.selreza.like.model;

public class MessageModel {

    public String title;
    public String skip_type;
    public String id;
    public String content;
    public long create_time;
    public String skip_data;
    public String logo_path;
    public boolean is_read;


}
