/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.navi.model;

/** Carried by a navigation callback that the app leaves empty. */
public class AMapNaviCameraInfo {
}
