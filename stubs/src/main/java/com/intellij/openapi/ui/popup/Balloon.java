// Stand-in for the host platform's Balloon.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

public interface Balloon {
  enum Position { below, above, atLeft, atRight }

  /**
   * Shows nothing in this stub, unlike the platform's balloon.
   */
  default void show(RelativePoint target, Position preferredPosition) { }
}
