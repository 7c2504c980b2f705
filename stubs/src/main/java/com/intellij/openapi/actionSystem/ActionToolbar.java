// Stand-in for the host platform's ActionToolbar.
package com.intellij.openapi.actionSystem;

public interface ActionToolbar {
  javax.swing.JComponent getComponent();

  /**
   * Ignored, so getTargetComponent stays null, unlike the platform.
   */
  default void setTargetComponent(javax.swing.JComponent component) { }

  default void setReservePlaceAutoPopupIcon(boolean reserve) { }

  default javax.swing.JComponent getTargetComponent() { return null; }

  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  /** Updates the toolbar's actions now. */
  default void updateActionsImmediately() { }

  /** The toolbar that [component] is in, when it is in one. */
  static ActionToolbar findToolbarBy(java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof ActionToolbar toolbar) return toolbar;
    }
    return null;
  }
}
