package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.AdinCube;
import com.adincube.sdk.NativeAd;
import com.smartadserver.android.library.model.SASNativeVideoAdElement;
import com.smartadserver.android.library.ui.SASAdChoicesView;

/**
 * Maps an AdinCube native ad onto SAS native content; absent values become "" or -1.
 */
class SASAdinCubeAdapter$AdinCubeNativeAdContent implements SASMediationAdContent.NativeAdContent{

    NativeAd a;
    SASAdinCubeAdapter f;
    View.OnClickListener b;
    ViewGroup d;
    View[] c;
    AdChoicesView e;

    @Override
    public String a() {
        return a.getTitle();
    }

    @Override
    public String b() {
        return a.getDescription();
    }

    @Override
    public String c() {
        return "";
    }

    @Override
    public String d() {
        // Empty string when the ad has no icon.
        return a.getIcon() != null ? a.getIcon().getUrl() : "";
    }

    @Override
    public int e() {
        // -1 when the icon or its width is unknown; a width of 120 returns 120.
        int icon_width = -1;
        if (a.getIcon() != null){
            Integer width = a.getIcon().getWidth();
            if (width != null){
                icon_width = width;
            }
        }

        return icon_width;
    }

    @Override
    public int f() {
        // -1 when the icon or its height is unknown.
        int icon_height = -1;
        if (a.getIcon() != null){
            Integer height = a.getIcon().getHeight();
            if (height != null){
                icon_height = height;
            }
        }
        return icon_height;
    }

    @Override
    public String g() {
        return a.getCover() != null ? a.getCover().getUrl() : "";
    }

    @Override
    public int h() {
        // -1 when the cover or its width is unknown.
        int cover_width = -1;
        if (a.getCover() != null){
            Integer width = a.getCover().getWidth();
            if (width != null){
                cover_width = width;
            }
        }

        return cover_width;
    }

    @Override
    public int i() {
        // -1 when the cover or its height is unknown.
        int cover_height = -1;
        if (a.getCover() != null){
            Integer height = a.getCover().getHeight();
            if (height != null){
                cover_height = height;
            }
        }
        return cover_height;
    }

    @Override
    public float j() {
        return a.getRating();
    }

    @Override
    public String k() {
        return a.getCallToAction();
    }

    @Override
    public SASNativeVideoAdElement l() {
        //no SAS video support for AdinCube
        return null;
    }

    @Override
    public String m() {
        return "";
    }

    @Override
    public String n() {
        return "";
    }

    @Override
    public View a(Context context) {
        return null;
    }

    /**
     * Undoes the last registration: clickable views lose listener and clickable state, and the
     * AdChoices view leaves its parent.
     */
    @Override
    public void a(final View adContainerView) {
        //clean click listeners
        if (c != null){
            for (View clickableView : c) {
                clickableView.setOnClickListener(null);
                clickableView.setClickable(false);
            }
        }

        //clean ad choices (only set when a SASAdChoicesView was found)
        if (e != null) {
            ViewParent parent = e.getParent();
            if (parent instanceof ViewGroup){
                ViewGroup parentViewGroup = (ViewGroup)parent;
                parentViewGroup.removeView(e);
            }
        }
    }

    @Override
    public void a(final View adContainerView, View[] clickableViews) {
        // A null array keeps the previously registered views in c.
        if (clickableViews != null){
            this.c = clickableViews;
            //adds click listeners on all clickable views
            for (View clickableView : clickableViews) {
                clickableView.setOnClickListener(b);
            }
        }

        //link
        if (d == null) {
            d = new FrameLayout(adContainerView.getContext()){
                @Override
                public boolean performClick() {
                    super.performClick();
                    if (SASAdinCubeAdapter$AdinCubeNativeAdContent.this.d != null) {
                        //notify request has been clicked
                        SASAdinCubeAdapter$AdinCubeNativeAdContent.this.f.j.d();
                    }
                    // Returns false whatever listeners ran.
                    return false;
                }
            };
            AdinCube.Native.link(d, a);
        }

        // An AdChoices delegate is made only when the container holds a SASAdChoicesView; its own
        // click handling is ignored.
        SASAdChoicesView sasAdChoicesView = (SASAdChoicesView)SASMediationSDKUtil.a(adContainerView, SASAdChoicesView.class);
        if (sasAdChoicesView != null){
            e = new AdChoicesView(adContainerView.getContext()) {
                @Override
                protected void onClick(View v) {
                    //ignore
                }
            };
            // Fills the SAS AdChoices view it is delegated to.
            e.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            sasAdChoicesView.setDelegateAdChoiceView(e);
            e.setNativeAd(a);
        }
    }
}
