// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Answer to a point-to-address lookup. */
public class ReverseGeoCodeResult extends SearchResult {
    public ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }
}
