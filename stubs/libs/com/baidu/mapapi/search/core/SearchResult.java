// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi.search.core;

/** Base of search answers: error tells whether the search worked. */
public class SearchResult {
    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    public enum ERRORNO {
        NO_ERROR,
        /** No known place matches. */
        RESULT_NOT_FOUND
    }
}
