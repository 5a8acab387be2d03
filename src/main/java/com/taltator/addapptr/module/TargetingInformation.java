/*
 * Holds the keyword map, each keyword to its values, and a content URL as given, without copying,
 * and flattens all values into one string.
 */
package com.taltator.addapptr.module;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keyword and content targeting that the app passes with each load.
 */
public class TargetingInformation {
    private final Map<String, List<String>> keywordTargetingMap;
    private final String contentTargetingUrl;

    public TargetingInformation(Map<String, List<String>> keywordTargetingMap, String contentTargetingUrl) {
        this.keywordTargetingMap = keywordTargetingMap;
        this.contentTargetingUrl = contentTargetingUrl;
    }

    public boolean hasKeywordTargeting() {
        // A null and an empty map both mean no keyword targeting.
        return keywordTargetingMap != null && !keywordTargetingMap.isEmpty();
    }

    public Map<String, List<String>> getKeywordTargetingMap() {
        return keywordTargetingMap;
    }

    public String getContentTargetingUrl() {
        return contentTargetingUrl;
    }

    /**
     * Every value of every keyword, in the map's order, joined by the separator.
     */
    public String getValuesAsString(String separator) {
        // Keywords are left out, only values kept; e.g. {age=[25], tags=[a, b]} with "," gives
        // "25,a,b" when the map iterates in that order, a null map gives "" and a null value list
        // throws NullPointerException.
        List<String> values = new ArrayList<>();
        if (keywordTargetingMap != null) {
            for (List<String> keywordValues : keywordTargetingMap.values()) {
                values.addAll(keywordValues);
            }
        }
        return TextUtils.join(separator, values);
    }
}
