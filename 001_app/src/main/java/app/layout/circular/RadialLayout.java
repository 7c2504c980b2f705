package app.layout.circular;

import graph.layout.LayoutSequencer;

/**
 * The radial layout as the tree placement builder configures it (same as
 * {@link layout.circular.bundle.RadialLayout}): a fixed radius is one that is not computed, and
 * the current layer gives the node order.
 */
public class RadialLayout extends layout.circular.bundle.RadialLayout {
  public void setFixedRadius(boolean fixed) {
    // Inverted: a fixed radius turns auto radius off.
    setAutoRadius(!fixed);
  }

  public void setCurrentLayer(LayoutSequencer layer) {
    // The layer is set as the layout it wraps.
    setLayout(layer);
  }
}
