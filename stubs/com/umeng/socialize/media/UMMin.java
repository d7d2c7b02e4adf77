// Stand-in for Umeng share com.umeng.socialize.media.UMMin (used as a type only).
package com.umeng.socialize.media;

/**
 * Empty in this stub; the library's class has constructors that take its content.
 */
public class UMMin extends BaseMediaObject {
}
