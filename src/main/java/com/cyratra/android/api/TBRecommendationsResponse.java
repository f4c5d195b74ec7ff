/*
 * Result of parsing a response: its session string and its placements keyed as in the JSON. The
 * setters are package-private, so only package code fills them.
 */
package com.cyratra.android.api;

import java.util.Map;

public class TBRecommendationsResponse {
    private String mSession;
    private Map<String, TBPlacement> mPlacementsMap;

    public String getSession() {
        return mSession;
    }

    void setSession(String session) {
        mSession = session;
    }

    public Map<String, TBPlacement> getPlacementsMap() {
        return mPlacementsMap;
    }

    void setPlacementsMap(Map<String, TBPlacement> placementsMap) {
        mPlacementsMap = placementsMap;
    }
}
