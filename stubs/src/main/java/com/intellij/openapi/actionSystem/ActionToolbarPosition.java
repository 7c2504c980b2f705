// Stand-in for the host platform's ActionToolbarPosition.
package com.intellij.openapi.actionSystem;

public enum ActionToolbarPosition {
  TOP, BOTTOM, LEFT, RIGHT
}
