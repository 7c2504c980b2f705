// Stand-in for the host platform's DiffManagerEx: shows diff requests; the stand-in host shows no windows and keeps the last one.
package com.intellij.diff;

public class DiffManagerEx extends DiffManager {
  private static final DiffManagerEx INSTANCE = new DiffManagerEx();
  private volatile com.intellij.diff.requests.DiffRequest lastRequest;

  public static DiffManagerEx getInstance() { return INSTANCE; }

  /**
   * Only records the request here, where the platform opens a diff viewer.
   */
  public void showDiff(com.intellij.openapi.project.Project project, com.intellij.diff.requests.DiffRequest request) { lastRequest = request; }

  @Override
  public void showDiff(com.intellij.openapi.project.Project project, com.intellij.diff.requests.DiffRequest request, DiffDialogHints hints) { lastRequest = request; }

  public com.intellij.diff.requests.DiffRequest getLastRequest() { return lastRequest; }
}
