// Stand-in for Umeng share com.umeng.socialize.media.BaseMediaObject: common type of the share media.
package com.umeng.socialize.media;

/**
 * Empty in this stub; the library's class carries the shared content, such as title and
 * description.
 */
public abstract class BaseMediaObject {
}
