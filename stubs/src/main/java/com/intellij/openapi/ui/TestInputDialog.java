// Stand-in for the host platform's TestInputDialog: what a test types into an input dialog.
package com.intellij.openapi.ui;

public interface TestInputDialog {
  /** The text typed for this message; null closes the dialog as cancelled. */
  String show(String message);
}
