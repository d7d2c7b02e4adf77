package com.selreza.like.utils;

import android.app.Activity;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

/**
 * Thin wrappers over ShareAction. Each share method sets its content, the target platform and the
 * listener, then shares at once.
 */
public class ShareUtil {
    /**
     * 微信
     */
    public static final int PLATFORM_WEIXIN = 1;
    /**
     * QQ
     */
    public static final int PLATFORM_QQ = 2;
    /**
     * 微博
     */
    public static final int PLATFORM_WEIBO = 3;
    /**
     * 默认分享面板
     */
    public static final int BOARD_TYPE_SIMPLE = 1;
    /**
     * 自定义分享面板
     */
    public static final int BOARD_TYPE_CUSTOM = 2;

    /**
     * 初始化3方平台
     *
     * @param plat  平台
     * @param appId appId
     * @param appKey appKey
     * @param picUrl picUrl
     */
    public static void configPlatform(int plat, String appId, String appKey, String picUrl) {
        // Only PLATFORM_WEIXIN, PLATFORM_QQ and PLATFORM_WEIBO are handled; other values are
        // ignored without error. picUrl is used only for Weibo.
        switch (plat) {
            case PLATFORM_WEIXIN:
                PlatformConfig.setWeixin(appId, appKey);
                break;
            case PLATFORM_QQ:
                PlatformConfig.setQQZone(appId, appKey);
                break;
            case PLATFORM_WEIBO:
                PlatformConfig.setSinaWeibo(appId, appKey, picUrl);
                break;
        }
    }

    /**
     * 分享文本
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param text 文本
     * @param listener 回调
     */
    public static void shareText(Activity activity, SHARE_MEDIA shareMedia, String text, UMShareListener listener) {
        new ShareAction(activity)
                .withText(text)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享图片
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param image 图片
     * @param listener 回调
     */
    public static void shareImage(Activity activity, SHARE_MEDIA shareMedia, UMImage image, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(image)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享网页
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param umWeb 链接
     * @param listener 回调
     */
    public static void shareWeb(Activity activity, SHARE_MEDIA shareMedia, UMWeb umWeb, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umWeb)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享音乐
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param music 音乐
     * @param listener 回调
     */
    public static void shareMusic(Activity activity, SHARE_MEDIA shareMedia, UMusic music, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(music)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享视频
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param umVideo 视频
     * @param listener 回调
     */
    public static void shareVideo(Activity activity, SHARE_MEDIA shareMedia, UMVideo umVideo, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umVideo)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享图片+文本
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param image 图片
     * @param text 文本
     * @param listener 回调
     */
    public static void shareImageWithText(Activity activity, SHARE_MEDIA shareMedia, UMImage image, String text, UMShareListener listener) {
        // Text and image are sent in one action.
        new ShareAction(activity)
                .withText(text)
                .withMedia(image)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享文件
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param file 文件
     * @param text 文本
     * @param subject 主题
     * @param listener 回调
     */
    public static void shareFile(Activity activity, SHARE_MEDIA shareMedia, File file, String text, String subject, UMShareListener listener) {
        // File, text and subject go in a single action.
        new ShareAction(activity)
                .withFile(file)
                .withText(text)
                .withSubject(subject)
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享小程序
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param umMin 小程序
     * @param listener 回调
     */
    public static void shareMiniProgram(Activity activity, SHARE_MEDIA shareMedia, UMMin umMin, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umMin)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享Emoji
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param umEmoji Emoji
     * @param listener 回调
     */
    public static void shareEmoji(Activity activity, SHARE_MEDIA shareMedia, UMEmoji umEmoji, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umEmoji)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 分享多个图片
     * @param activity 上下文
     * @param shareMedia 分享平台
     * @param listener 回调
     * @param images 图片数组
     */
    public static void shareImages(Activity activity, SHARE_MEDIA shareMedia, UMShareListener listener, UMImage... images) {
        // The text "多图分享" is always attached along with the images.
        new ShareAction(activity)
                .withText("多图分享")
                .withMedias(images)//分享内容
                .setPlatform(shareMedia)//分享平台
                .setCallback(listener)
                .share();
    }

    /**
     * 打开分享面板
     * @param activity 上下文
     * @param boardType 类型
     * @param listener 回调
     * @param shareMedia 平台
     */
    public static void openShareBoard(Activity activity, int boardType, ShareBoardlistener listener, SHARE_MEDIA... shareMedia) {
        // No content is set here, only the platforms to list and the board click listener.
        ShareAction shareAction = new ShareAction(activity)
                .setDisplayList(shareMedia)//分享平台
                .setShareboardclickCallback(listener);
        // Any value other than BOARD_TYPE_SIMPLE, not only BOARD_TYPE_CUSTOM, opens the centred
        // board with circular item backgrounds.
        if (boardType == BOARD_TYPE_SIMPLE)
            shareAction.open();
        else {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            shareAction.open(config);
        }
    }

}
