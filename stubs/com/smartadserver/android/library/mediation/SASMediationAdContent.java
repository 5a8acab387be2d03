// Stand-in for the Smart mediation host SDK: the ad content an adapter hands back.
package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.view.View;

import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASNativeVideoAdElement;

public interface SASMediationAdContent {
    boolean isReady();

    View getView();

    NativeAdContent getNativeAdContent();

    void show() throws SASAdDisplayException;

    // a() title, b() description, c(), d() icon url, e()/f() icon size, g() cover url,
    // h()/i() cover size, j() rating, k() call to action, l() video, m(), n().
    interface NativeAdContent {
        String a();

        String b();

        String c();

        String d();

        int e();

        int f();

        String g();

        int h();

        int i();

        float j();

        String k();

        SASNativeVideoAdElement l();

        String m();

        String n();

        View a(Context context);

        void a(View container);

        void a(View container, View[] clickableViews);
    }
}
