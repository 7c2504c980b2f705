// Stand-in for the host platform's ListPopup: a popup that lists the values of a step.
package com.intellij.openapi.ui.popup;

public interface ListPopup extends JBPopup {
  default ListPopupStep getListStep() { return null; }
}
