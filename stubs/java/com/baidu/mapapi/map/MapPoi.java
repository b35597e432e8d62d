// Stand-in for the Baidu map SDK's MapPoi (a point of interest tapped on the map). Never produced here.
package com.baidu.mapapi.map;

public final class MapPoi {
    MapPoi() {
    }
}
