// Stand-in for the host platform's PopupStep: the values of one level of a popup and what choosing one does.
package com.intellij.openapi.ui.popup;

public interface PopupStep<T> {
  /** Returned by onChosen when the popup closes after the choice. */
  PopupStep FINAL_CHOICE = null;

  String getTitle();

  default PopupStep<?> onChosen(T selectedValue, boolean finalChoice) { return FINAL_CHOICE; }
}
