// Stand-in for the host's diagram plug-in: DiagramColorManager, the colours and fonts a diagram paints with.
package com.intellij.diagram;

import com.intellij.openapi.editor.colors.ColorKey;

import java.awt.Color;
import java.awt.Font;

public interface DiagramColorManager {
  ColorKey getEdgeColorKey(DiagramBuilder builder, DiagramEdge<?> edge);

  Color getNodeBorderColor(DiagramBuilder builder, DiagramNode<?> node, boolean isSelected);

  Font getNodeHeaderFont(DiagramBuilder builder);

  static Color getColorFromScheme(DiagramBuilder builder, ColorKey key) {
    Color color = builder.getColorScheme().getColor(key);
    return color != null ? color : key.getDefaultColor();
  }
}
