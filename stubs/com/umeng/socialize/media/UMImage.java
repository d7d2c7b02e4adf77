// Stand-in for Umeng share com.umeng.socialize.media.UMImage (used as a type only).
package com.umeng.socialize.media;

/**
 * Empty in this stub; the library's class has constructors that take the image.
 */
public class UMImage extends BaseMediaObject {
}
