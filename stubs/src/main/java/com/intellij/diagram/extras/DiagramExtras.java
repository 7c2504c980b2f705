// Stand-in for the host's diagram plug-in: DiagramExtras, the optional behaviour of a diagram kind.
package com.intellij.diagram.extras;

import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.settings.GraphSettings;
import com.intellij.openapi.project.Project;

public class DiagramExtras<T> {
  public boolean isSourceActionsImplemented() { return true; }

  public boolean isDeleteActionImplemented() { return true; }

  public String suggestDiagramFileName(T element) { return String.valueOf(element); }

  public Layouter getCustomLayouter(GraphSettings settings, Project project) { return null; }

  public EditNodeHandler<T> getEditNodeHandler() { return null; }
}
