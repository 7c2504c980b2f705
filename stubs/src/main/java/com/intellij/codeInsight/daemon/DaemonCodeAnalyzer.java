// Stand-in for the host platform's DaemonCodeAnalyzer: runs highlighting and inspections again; the stand-in counts the requests.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class DaemonCodeAnalyzer {
  private static final java.util.Map<Project, DaemonCodeAnalyzer> INSTANCES = new java.util.concurrent.ConcurrentHashMap<>();
  private final java.util.concurrent.atomic.AtomicLong restarts = new java.util.concurrent.atomic.AtomicLong();

  public static DaemonCodeAnalyzer getInstance(Project project) { return INSTANCES.computeIfAbsent(project, p -> new DaemonCodeAnalyzer()); }

  public void restart() { restarts.incrementAndGet(); }

  public void restart(PsiFile file) { restarts.incrementAndGet(); }

  public long getRestartCount() { return restarts.get(); }
}
