// Stand-in for the host platform's RunDashboardComponentWrapper: the id of the dashboard content a run's process is shown in.
package com.intellij.platform.execution.dashboard;

public final class RunDashboardComponentWrapper {
  /** Kept in the user data of the run's process handler. */
  public static final com.intellij.openapi.util.Key<Integer> CONTENT_ID_KEY = com.intellij.openapi.util.Key.create("RunDashboardContentId");

  private RunDashboardComponentWrapper() { }
}
