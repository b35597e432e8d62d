package com.dorlevel.miyunplus.sign.pojo;

/**
 * One sign-for voucher photo: its address (a local path before upload, a server path after) and
 * its pixel size, used to scale it in the viewer.
 */
public class PhotoPojo {

    private String img_url;
    private int width;
    private int height;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
