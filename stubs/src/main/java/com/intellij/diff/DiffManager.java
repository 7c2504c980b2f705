// Stand-in for the host platform's DiffManager.
package com.intellij.diff;

public class DiffManager {
  public static DiffManager getInstance() { return DiffManagerEx.getInstance(); }

  /** Shows the request; the stand-in host has no windows, see {@link DiffManagerEx#getLastRequest()}. */
  public void showDiff(com.intellij.openapi.project.Project project, com.intellij.diff.requests.DiffRequest request, DiffDialogHints hints) { }
}
