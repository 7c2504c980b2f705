/*
 * Describes a group node's fold state together with its inner and outer insets, each of which can
 * be read and written.
 */
package app.graph.grouping;

import app.geom.hull.Insets2;

public interface GroupNodeState
{
  boolean isFolded();

  void setFolded(boolean folded);

  void setInnerInsets(Insets2 insets);

  Insets2 getInnerInsets();

  void setOuterInsets(Insets2 insets);

  Insets2 getOuterInsets();
}
