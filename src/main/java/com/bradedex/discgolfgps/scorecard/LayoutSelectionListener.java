/*
 * Callback interface through which a chosen Layout is handed to a listener.
 */
package com.bradedex.discgolfgps.scorecard;

import com.bradedex.discgolfgps.layouts.Layout;

public interface LayoutSelectionListener {
  void onLayoutSelected(Layout selectedLayout);
}
