package app.layout.extras;

import app.layout.extras.cage.CageLayout;

/**
 * Runs a layout with the edges' bends turned into nodes: the converter takes the layout as its core.
 */
public class BendConvertingLayouter implements Layout {
  private final BendConverter converter;
  private final Layout layout;

  public BendConvertingLayouter(BendConverter converter, CageLayout layout) {
    this.converter = converter;
    this.layout = layout;
    // Replaces the converter's core layout, so the converter runs this layout inside it.
    converter.setCoreLayouter(layout);
  }

  public boolean canLayout(LayoutGraph2 graph) {
    // Checks and runs both go through the converter, never straight to the layout.
    return converter.canLayout(graph);
  }

  public void doLayout(LayoutGraph2 graph) {
    converter.doLayout(graph);
  }
}
