// Stand-in for the host platform's Editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Editor extends UserDataHolder {
  CaretModel getCaretModel();
}
