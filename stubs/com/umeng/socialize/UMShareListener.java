// Stand-in for Umeng share com.umeng.socialize.UMShareListener: told the outcome of a share.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The library's listener has onStart, onResult, onError and onCancel, and its onResult gets only
 * the platform, not the action.
 */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform, ShareAction action);
}
