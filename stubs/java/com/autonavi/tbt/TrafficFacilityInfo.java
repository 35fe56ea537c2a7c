/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.autonavi.tbt;

/** Carried by a navigation callback that the app leaves empty. */
public class TrafficFacilityInfo {
}
