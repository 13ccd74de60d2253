// Stand-in: Material name for the Support Library 28 design class.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;

public class NavigationView extends android.support.design.widget.NavigationView {
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
