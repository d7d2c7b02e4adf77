/*
 * Defines three string constants, FIXED, CODE and URL, for banner types.
 */
package com.selreza.like.interfaces;

/**
 * 描述：Banner类型
 */
public interface BannerType {

    String typeFixed = "FIXED";
    String typeCode = "CODE";
    String typeUrl = "URL";

}
