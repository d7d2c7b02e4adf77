// Stand-in for Umeng share com.umeng.socialize.utils.ShareBoardlistener: told which platform was picked on the board.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareBoardlistener {
    /**
     * The library's onclick also gets the picked SnsPlatform ahead of the SHARE_MEDIA.
     */
    void onclick(SHARE_MEDIA platform);
}
