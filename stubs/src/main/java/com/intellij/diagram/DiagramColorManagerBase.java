// Stand-in for the host's diagram plug-in: DiagramColorManagerBase, the default diagram colours.
package com.intellij.diagram;

import com.intellij.openapi.editor.colors.ColorKey;

import java.awt.Color;
import java.awt.Font;

public class DiagramColorManagerBase implements DiagramColorManager {
  @Override
  public ColorKey getEdgeColorKey(DiagramBuilder builder, DiagramEdge<?> edge) { return DiagramColors.DEFAULT_EDGE; }

  @Override
  public Color getNodeBorderColor(DiagramBuilder builder, DiagramNode<?> node, boolean isSelected) {
    return DiagramColorManager.getColorFromScheme(builder, isSelected ? DiagramColors.SELECTED_NODE_BORDER : DiagramColors.NODE_BORDER);
  }

  @Override
  public Font getNodeHeaderFont(DiagramBuilder builder) { return new Font(Font.DIALOG, Font.BOLD, 12); }
}
