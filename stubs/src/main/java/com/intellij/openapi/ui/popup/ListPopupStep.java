// Stand-in for the host platform's ListPopupStep: a popup step that is a list of values.
package com.intellij.openapi.ui.popup;

import java.util.List;

public interface ListPopupStep<T> extends PopupStep<T> {
  List<T> getValues();

  default String getTextFor(T value) { return String.valueOf(value); }
}
