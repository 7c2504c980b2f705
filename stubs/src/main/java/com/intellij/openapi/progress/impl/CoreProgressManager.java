// Stand-in for the host platform's CoreProgressManager: the progress indicators of the tasks that are running.
package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.ProgressIndicator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoreProgressManager {
  /**
   * Never filled here, so the list is always empty, unlike the platform's.
   */
  private static final List<ProgressIndicator> RUNNING = new CopyOnWriteArrayList<>();

  public static List<ProgressIndicator> getCurrentIndicators() { return List.copyOf(RUNNING); }
}
