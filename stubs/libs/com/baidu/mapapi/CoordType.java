// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi;

/** Coordinate systems; BD09LL is Baidu's latitude/longitude system. */
public enum CoordType {
    BD09LL
}
