// Stand-in for the host platform's ActionToolbar.
package com.intellij.openapi.actionSystem;

public interface ActionToolbar {
  javax.swing.JComponent getComponent();

  default void setTargetComponent(javax.swing.JComponent component) { }

  default void setReservePlaceAutoPopupIcon(boolean reserve) { }

  default javax.swing.JComponent getTargetComponent() { return null; }

  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);
}
