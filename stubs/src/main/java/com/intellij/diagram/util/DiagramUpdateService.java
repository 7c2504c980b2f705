// Stand-in for the host's diagram plug-in: DiagramUpdateService, schedules updates of open diagrams.
package com.intellij.diagram.util;

import com.intellij.diagram.DiagramBuilder;

public class DiagramUpdateService {
  private static final DiagramUpdateService INSTANCE = new DiagramUpdateService();

  public static DiagramUpdateService getInstance() { return INSTANCE; }

  /** A reload of the diagram's data model that keeps the layout (the stand-in draws none). */
  public Request requestDataModelRefreshPreservingLayout(DiagramBuilder builder) {
    // Runs at once on the calling thread, unlike the plug-in's asynchronous request.
    return () -> builder.queryUpdate().withDataReload().run();
  }

  public interface Request {
    void runAsync();
  }
}
