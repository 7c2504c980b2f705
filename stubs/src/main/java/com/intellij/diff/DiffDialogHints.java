// Stand-in for the host platform's DiffDialogHints.
package com.intellij.diff;

public class DiffDialogHints {
  public static final DiffDialogHints DEFAULT = new DiffDialogHints();
  public static final DiffDialogHints NON_MODAL = new DiffDialogHints();
}
