package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;

/**
 * Marks the dummy nodes the orthogonal router inserts: a node map and the mark it puts in.
 */
public final class ColorSwatchIcon {
  public static final Object DUMMY = "app.layout.extras.routing.ColorSwatchIcon.DUMMY";

  private ColorSwatchIcon() {
  }

  /**
   * Each call asks the graph for a new mapping. This class never writes DUMMY into it.
   */
  public static Mapping createMapping(LayoutGraph2 graph) {
    return graph.createMapping();
  }
}
