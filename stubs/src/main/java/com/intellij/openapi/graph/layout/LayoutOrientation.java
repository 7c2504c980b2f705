// Stand-in for the host's graph API: LayoutOrientation, the directions a layout can flow in.
package com.intellij.openapi.graph.layout;

public interface LayoutOrientation {
  byte TOP_TO_BOTTOM = 0;
  byte LEFT_TO_RIGHT = 1;
  byte BOTTOM_TO_TOP = 2;
  byte RIGHT_TO_LEFT = 3;
}
