// Stand-in for the Baidu map SDK's GeoCodeResult (address -> coordinate). Never produced here.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
    GeoCodeResult() {
    }
}
