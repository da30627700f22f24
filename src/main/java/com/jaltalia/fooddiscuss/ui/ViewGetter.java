/*
 * Supplies the View at a given index.
 */
package com.jaltalia.fooddiscuss.ui;

import android.view.View;

public interface ViewGetter {

    View getView(int i);
}
