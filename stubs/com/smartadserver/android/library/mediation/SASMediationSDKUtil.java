// Stand-in for the Smart mediation host SDK: finds a view of a given type in a view tree.
package com.smartadserver.android.library.mediation;

import android.view.View;
import android.view.ViewGroup;

public class SASMediationSDKUtil {
    public static View a(View root, Class<?> type) {
        if (root == null || type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = a(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
