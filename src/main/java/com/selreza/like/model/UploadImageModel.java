/*
 * Describes an uploaded file by its path, URL, final name and original name.
 */
package com.selreza.like.model;

public class UploadImageModel {

    public String file_path;
    public String file_url;
    public String final_file_name;
    public String original_file_name;

}
