// Stand-in for the com.appnexus.pricecheck SDK (no network): ad unit base holding its code (ad unit id), demands and sizes.
package com.appnexus.pricecheck.core;

import com.appnexus.pricecheck.demand.appnexus.a_2;

import java.util.ArrayList;
import java.util.List;

public abstract class b {
    private final String code;
    private final List<a_2> demands = new ArrayList<>();
    final List<int[]> sizes = new ArrayList<>();

    b(String code) {
        this.code = code;
    }

    public void a(a_2 demand) {
        demands.add(demand);
    }

    public String getCode() {
        return code;
    }

    public List<a_2> getDemands() {
        return demands;
    }

    public List<int[]> getSizes() {
        return sizes;
    }
}
