/*
 * Holds one left-side loading-list status category as a single title string, null until set.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;

/**
 * 装车单左侧的状态分类
 */
public class EntruckListLeftPojo implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
