// Stand-in for the graph library's absent core: one of the tree layouters' child-structure layouters (finds no structures)
package app.tree.layout;

import app.reflect.Mapping;
import layout.organic.cage.OrganicLayouter;

public class StripLayouter extends ChildLayouterBase {
  public StripLayouter(OrganicLayouter config, Mapping movable) {
    super(config, movable);
  }
}
