// Stand-in for the Smart mediation host SDK: a slot that hosts a network's AdChoices view.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SASAdChoicesView extends FrameLayout {
    private View delegate;

    public SASAdChoicesView(Context context) {
        super(context);
    }

    public void setDelegateAdChoiceView(View view) {
        if (delegate != null) {
            removeView(delegate);
        }
        delegate = view;
        if (view != null) {
            addView(view);
        }
    }

    public View getDelegateAdChoiceView() {
        return delegate != null && delegate.getParent() == this ? delegate : null;
    }
}
