// Stand-in for the host's diagram plug-in: DiagramColors, the colour keys of diagrams.
package com.intellij.diagram;

import com.intellij.openapi.editor.colors.ColorKey;

import java.awt.Color;

public final class DiagramColors {
  public static final ColorKey DEFAULT_EDGE = ColorKey.createColorKey("DIAGRAM_DEFAULT_EDGE", Color.GRAY);
  public static final ColorKey ANNOTATION_EDGE = ColorKey.createColorKey("DIAGRAM_ANNOTATION_EDGE", new Color(0x9E880D));
  public static final ColorKey REALIZATION_EDGE = ColorKey.createColorKey("DIAGRAM_REALIZATION_EDGE", new Color(0x008000));
  public static final ColorKey GENERALIZATION_EDGE = ColorKey.createColorKey("DIAGRAM_GENERALIZATION_EDGE", new Color(0x0000FF));
  public static final ColorKey INNER_EDGE = ColorKey.createColorKey("DIAGRAM_INNER_EDGE", new Color(0x800080));
  public static final ColorKey NOTE_BORDER = ColorKey.createColorKey("DIAGRAM_NOTE_BORDER", Color.DARK_GRAY);
  public static final ColorKey NODE_BORDER = ColorKey.createColorKey("DIAGRAM_NODE_BORDER", Color.GRAY);
  public static final ColorKey SELECTED_NODE_BORDER = ColorKey.createColorKey("DIAGRAM_SELECTED_NODE_BORDER", Color.BLUE);

  private DiagramColors() { }
}
