// Stand-in for the host's diagram plug-in: CommonDiagramExtras, extras with the common categories (selection mode, borders, path to root).
package com.intellij.diagram.extras.custom;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.diagram.extras.DiagramExtras;

public class CommonDiagramExtras<T> extends DiagramExtras<T> {
  public static final DiagramCategory SELECTION_MODE = new DiagramCategory(() -> "Selection Mode", null, false, true, true);
  public static final DiagramCategory BORDERS = new DiagramCategory(() -> "Borders", null, true, true, true);
  public static final DiagramCategory PATH_TO_ROOT = new DiagramCategory(() -> "Path to Root", null, false, true, true);

  public static boolean isSelectionMode(DiagramBuilder builder) {
    return builder != null && builder.getDataModel().getNodeContentManager().isCategoryEnabled(SELECTION_MODE);
  }
}
