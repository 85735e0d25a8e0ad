/*
 * Event carrying an image path and a type that tells which image changed: TYPE_BG_IMG (1) or
 * TYPE_AVATAR (2). Both types use the base name "UpdateUserBgImage", so receivers must read type
 * to tell them apart. Type is not validated.
 */
package com.cylafen.tattoo.event;

public class UpdateUserImage extends BaseEvent {
    private String bgImagePath;
    private int type;

    public final static int TYPE_BG_IMG =1;
    public final static int TYPE_AVATAR =2;

    public String getBgImagePath() {
        return bgImagePath;
    }

    public void setBgImagePath(String bgImagePath) {
        this.bgImagePath = bgImagePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UpdateUserImage(String imgPath, int type) {
        super("UpdateUserBgImage");
        setBgImagePath(imgPath);
        setType(type);
    }
}
