// Stand-in for the host platform's JBPopup.
package com.intellij.openapi.ui.popup;

public interface JBPopup {

  /** Shows the popup centred over the component. */
  default void showInCenterOf(java.awt.Component component) { }

  /** Shows the popup in the middle of the component that has the focus. */
  default void showInFocusCenter() { }

  /** Closes the popup as accepted. */
  default void closeOk(java.awt.event.InputEvent e) { cancel(); }

  /** Closes the popup. */
  default void cancel() { }

  /** Shows the popup below the component. */
  default void showUnderneathOf(java.awt.Component component) { }

  /** Shows the popup at the point; the stand-in host shows no popups. */
  default void show(com.intellij.ui.awt.RelativePoint point) { }

  default void showInBestPositionFor(com.intellij.openapi.actionSystem.DataContext dataContext) { }

  default void addListener(JBPopupListener listener) { }

  default java.awt.Dimension getSize() { return new java.awt.Dimension(); }

  default void setSize(java.awt.Dimension size) { }

  /**
   * Always false in this stub, unlike the platform, where a shown popup is visible.
   */
  default boolean isVisible() { return false; }
}
