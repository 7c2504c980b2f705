// Stand-in for the graph library's absent core: one of the tree layouters' child-structure layouters (finds no structures)
package app.tree.layout;

import app.reflect.Mapping;
import layout.organic.cage.OrganicLayouter;

public class ChildLayouter extends ChildLayouterBase {
  public ChildLayouter(OrganicLayouter config, Mapping movable) {
    super(config, movable);
  }
}
