// Stand-in for the com.appnexus.pricecheck SDK (no network): init, registers the ad units by their code.
package com.appnexus.pricecheck.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o {
    private static final Map<String, b> UNITS = new HashMap<>();

    public static void a(Context context, List<b> units) throws PriceCheckException {
        if (units == null || units.isEmpty()) {
            throw new PriceCheckException("No ad units given.");
        }
        for (b unit : units) {
            if (TextUtils.isEmpty(unit.getCode())) {
                throw new PriceCheckException("Ad unit has an empty code.");
            }
            if (unit.getDemands().isEmpty()) {
                throw new PriceCheckException("Ad unit " + unit.getCode() + " has no demand.");
            }
        }
        for (b unit : units) {
            UNITS.put(unit.getCode(), unit);
        }
    }

    public static b getAdUnit(String code) {
        return UNITS.get(code);
    }
}
