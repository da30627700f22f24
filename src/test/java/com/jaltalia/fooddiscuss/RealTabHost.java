package com.jaltalia.fooddiscuss;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keeps tabs to itself and adds their indicators to the TabHost instead of its
 * TabWidget; these empty shadows take their place so MainActivity's FragmentTabHost runs Android's real code.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
