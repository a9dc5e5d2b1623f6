// Stand-in for the AMap search SDK's result codes: the one that the app compares a search's code with.
package com.amap.api.services.core;

public class AMapException {

    /** The code a search hands its listener when it succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
