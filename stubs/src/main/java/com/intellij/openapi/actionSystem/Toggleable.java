// Stand-in for the host platform's Toggleable.
package com.intellij.openapi.actionSystem;

public class Toggleable {
  public static final com.intellij.openapi.util.Key<Boolean> SELECTED_KEY = com.intellij.openapi.util.Key.create("selected");

  public static void setSelected(Presentation presentation, boolean selected) { presentation.putClientProperty(SELECTED_KEY, selected); }

  public static boolean isSelected(Presentation presentation) { return Boolean.TRUE.equals(presentation.getClientProperty(SELECTED_KEY)); }
}
