// Stand-in for the Baidu map SDK's Overlay: one item kept on a BaiduMap (nothing is drawn).
package com.baidu.mapapi.map;

public class Overlay {
    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }
}
