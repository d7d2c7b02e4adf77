// Stand-in for Umeng share com.umeng.socialize.ShareAction: no SDK or network; share() hands the action with
// what it was given to the listener, open() hands the first listed platform to the board listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    public String text, subject;
    public File file;
    public final List<BaseMediaObject> medias = new ArrayList<>();
    public SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    /**
     * The activity is ignored here, while the library's ShareAction keeps it to launch the share.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withFile(File file) {
        this.file = file;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        medias.add(media);
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        Collections.addAll(medias, images);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /**
     * Reports straight away, with no SDK call and no null check on the callback; the library
     * instead hands off to the platform and reports later.
     */
    public void share() {
        callback.onResult(platform, this);
    }

    /**
     * Picks the first listed platform instead of showing a board for the user to choose from, and
     * throws if no display list or board listener was set.
     */
    public void open() {
        boardListener.onclick(displayList[0]);
    }

    public void open(ShareBoardConfig config) {
        // The config is ignored.
        open();
    }
}
