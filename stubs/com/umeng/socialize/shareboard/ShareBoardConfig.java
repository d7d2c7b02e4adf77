// Stand-in for Umeng share com.umeng.socialize.shareboard.ShareBoardConfig: look of the share board.
package com.umeng.socialize.shareboard;

/**
 * Holds just two of the library's many board settings, and nothing here reads them.
 */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 1;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public int position, menuItemBackgroundShape;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }
}
