// Stand-in for the host platform's TestDialogManager: a test's answers to the dialogs that a job shows.
package com.intellij.openapi.ui;

public final class TestDialogManager {
  private static volatile TestInputDialog inputDialog;

  private TestDialogManager() { }

  /** Types a test's answers into the input dialogs shown from now on (null: none); returns the previous one. */
  public static TestInputDialog setTestInputDialog(TestInputDialog dialog) {
    TestInputDialog previous = inputDialog;
    inputDialog = dialog;
    return previous;
  }

  static TestInputDialog getTestInputDialog() { return inputDialog; }
}
