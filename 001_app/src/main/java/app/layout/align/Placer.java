package app.layout.align;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;
import app.reflect.ValueReader;

/**
 * Two entry points: one node with its attributes, or a group under a node.
 */
public interface Placer {
  void place(LayoutNode node, NodeValueMap attributes);

  PlacementResult placeGroup(ValueReader a0, ValueReader a1, LayoutGraph2 a2, LayoutNode a3, byte a4);
}
