// Stand-in for the host platform's JBPopup.
package com.intellij.openapi.ui.popup;

public interface JBPopup {

  /** Shows the popup centred over the component. */
  default void showInCenterOf(java.awt.Component component) { }

  /** Closes the popup as accepted. */
  default void closeOk(java.awt.event.InputEvent e) { cancel(); }

  /** Closes the popup. */
  default void cancel() { }

  /** Shows the popup below the component. */
  default void showUnderneathOf(java.awt.Component component) { }
}
