// Stand-in for the host's diagram plug-in: DiagramSelectionService, the selected nodes of each open diagram.
package com.intellij.diagram.util;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DiagramSelectionService {
  private static final DiagramSelectionService INSTANCE = new DiagramSelectionService();
  private final Map<DiagramBuilder, List<DiagramNode<?>>> selection = new WeakHashMap<>();

  public static DiagramSelectionService getInstance() { return INSTANCE; }

  public synchronized Collection<DiagramNode<?>> getSelectedNodes(DiagramBuilder builder) {
    return List.copyOf(selection.getOrDefault(builder, List.of()));
  }

  public synchronized void setSelectedNodes(DiagramBuilder builder, List<DiagramNode<?>> nodes) { selection.put(builder, List.copyOf(nodes)); }
}
