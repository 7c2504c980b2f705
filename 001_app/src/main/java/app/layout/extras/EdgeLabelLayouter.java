/*
 * Runs the configured label layouts on a graph inside a frame of temporary barrier nodes. When
 * enabled, the caller's edge selection is registered under the placement key, and the primary and
 * secondary layouts are pointed at that key. When disabled, port-side constraint maps are built
 * for each edge and swapped in for the run. Both passes go through addBarriers, which adds the
 * barriers, runs the layout and removes them again. The graph's original values are restored
 * afterwards.
 */
package app.layout.extras;

import layout.grouping.GroupingKeys;
import app.layout.extras.labels.KeyedLayout;
import app.layout.extras.labels.LabelConfig;
import app.layout.extras.labels.PlacementConfig;
import app.chart.labels2.SegmentOwner;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

import java.awt.Rectangle;

public class EdgeLabelLayouter
    implements LayoutPhase {
  private static final boolean VERBOSE = false;
  private static final boolean SNAP_TO_GRID = true;
  private static final boolean ALLOW_OVERLAP = false;
  private static final byte DEFAULT_MODE = 1;
  private boolean enabled;
  /**
   * Graph key under which the selected-edge map is registered, only while the key-driven pass
   * runs.
   */
  private Object placement;
  private LabelConfig config;
  /**
   * Fraction of the graph's width or height used as the gap to the barriers. With the default of
   * -1, a graph of positive width gets negative pads on both axes, so no barriers are placed.
   */
  private double gapRatio;

  /**
   * The default primary placement uses mode 1 and its own gap ratio of 0.75, which is separate
   * from this object's gapRatio field.
   */
  public EdgeLabelLayouter() {
    PlacementConfig config = new PlacementConfig();
    config.setMode((byte) 1);
    config.setGapRatio(0.75D);
    this.config = new LabelConfig();
    this.config.setPlacement(config);
    this.placement = Layout.SELECTED_EDGES_KEY;
    this.enabled = false;
    this.gapRatio = -1.0D;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public Object getPlacement() {
    return this.placement;
  }

  public void setPlacement(Object placement) {
    this.placement = placement;
  }

  public LabelConfig getConfig() {
    return this.config;
  }

  public void setConfig(LabelConfig config) {
    this.config = config;
  }

  public double getGapRatio() {
    return this.gapRatio;
  }

  public void setGapRatio(double gapRatio) {
    this.gapRatio = gapRatio;
  }

  public void layoutEdge(LayoutGraph2 graph, ValueReader layoutData, ValueReader selectedEdges) {
    // When enabled, only the key-driven label pass runs; otherwise the port-side pass runs.
    if (this.enabled) {
      this.placeLabel(graph, selectedEdges);

      try {
        if (LayoutGraph2.debugFlag == 0) {
          return;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }

    this.placeEvents(graph, selectedEdges);
  }

  private void placeLabel(LayoutGraph2 graph, ValueReader selectedEdges) {
    // The selection stays registered under the placement key only while the layouts below run, and
    // is removed at the end of this method.
    graph.setValues(this.placement, selectedEdges);
    Layout primary = this.config.getPrimaryLayout();

    keyAssigned:
    {
      try {
        // Only one primary layout type receives the key; a PlacementConfig is handled first and
        // skips the KeyedLayout test.
        if (primary instanceof PlacementConfig) {
          ((PlacementConfig) primary).setKey(this.placement);
          if (LayoutGraph2.debugFlag == 0) {
            break keyAssigned;
          }
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }

      try {
        if (primary instanceof KeyedLayout) {
          ((KeyedLayout) primary).setKey(this.placement);
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }

    Layout secondary = this.config.getSecondaryLayout();

    try {
      if (secondary instanceof SegmentOwner) {
        ((SegmentOwner) secondary).setKey(this.placement);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    this.addBarriers(graph);
    graph.removeValues(this.placement);
  }

  private void placeEvents(LayoutGraph2 graph, ValueReader selectedEdges) {
    int debug = LayoutGraph2.debugFlag;
    // The caller's constraint maps are saved here and put back at the end, so the temporary maps
    // built below do not last beyond this call.
    ValueReader targetConstraints = graph.getValues(PortKeys.TARGET_PORT_CONSTRAINT_KEY);
    ValueReader sourceConstraints = graph.getValues(PortKeys.SOURCE_PORT_CONSTRAINT_KEY);
    EdgeSettingsMap sourceSides = graph.newValues();
    EdgeSettingsMap targetSides = graph.newValues();
    EdgeSideSelector selector = new EdgeSideSelector();
    EdgeCursor cursor = graph.newEdgeCursor();

    layout:
    {
      while (cursor.valid()) {
        LayoutEdge edge = cursor.current();
        boolean selected = selectedEdges.getBool(edge);
        if (debug != 0) {
          break layout;
        }

        Object sourceConstraint = sourceConstraints != null ? sourceConstraints.get(edge) : null;

        // An existing constraint always wins. An unselected edge without one gets a side from the
        // selector. A selected edge without one gets no entry.
        try {
          if (sourceConstraint != null) {
            sourceSides.put(edge, sourceConstraint);
          } else if (!selected) {
            sourceSides.put(edge, selector.computePortSide(graph, edge, true, false));
          }
        } catch (IllegalArgumentException e) {
          throw e;
        }

        Object targetConstraint = targetConstraints != null ? targetConstraints.get(edge) : null;

        try {
          if (targetConstraint != null) {
            targetSides.put(edge, targetConstraint);
          } else if (!selected) {
            targetSides.put(edge, selector.computePortSide(graph, edge, false, false));
          }
        } catch (IllegalArgumentException e) {
          throw e;
        }

        cursor.advance();
      }

      graph.setValues(PortKeys.SOURCE_PORT_CONSTRAINT_KEY, sourceSides);
      graph.setValues(PortKeys.TARGET_PORT_CONSTRAINT_KEY, targetSides);
      // The layout runs with the merged maps in place. Afterwards the temporary maps are
      // unregistered and released, and then the originals are restored.
      this.addBarriers(graph);
      graph.removeValues(PortKeys.TARGET_PORT_CONSTRAINT_KEY);
      graph.removeValues(PortKeys.SOURCE_PORT_CONSTRAINT_KEY);
      graph.releaseValues(targetSides);
      graph.releaseValues(sourceSides);
    }

    // A key that had no map before stays removed.
    if (sourceConstraints != null) {
      graph.setValues(PortKeys.SOURCE_PORT_CONSTRAINT_KEY, sourceConstraints);
    }

    if (targetConstraints != null) {
      graph.setValues(PortKeys.TARGET_PORT_CONSTRAINT_KEY, targetConstraints);
    }
  }

  // Temporarily frames the graph with thin barrier nodes while the label layout runs.
  private void addBarriers(LayoutGraph2 graph) {
    Rectangle bounds = graph.getBounds();
    double width = bounds.width;
    double height = bounds.height;
    // A zero height leaves the aspect at 1 rather than dividing by zero.
    double aspect = 1.0;

    try {
      if (height != 0.0D) {
        aspect = width / height;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    double padX;
    double padY;
    // The pad on the shorter axis is the gap ratio times that side, and the other pad is solved so
    // the padded box keeps the graph's aspect. For width 200, height 100 and ratio 0.5, the aspect
    // is 2, padY is 50 and padX is ((100 + 100) * 2 - 200) / 2 = 100, giving a 400 by 200 box.
    if (aspect > 1.0D) {
      padY = height * this.gapRatio;
      padX = (2.0 * padY + height) * aspect;
      padX -= width;
      padX /= 2.0;

      try {
        if (LayoutGraph2.debugFlag != 0) {
          padX = width * this.gapRatio;
          padY = (2.0 * padX + width) / aspect;
          padY -= height;
          padY /= 2.0;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }
    } else {
      padX = width * this.gapRatio;
      padY = (2.0 * padX + width) / aspect;
      padY -= height;
      padY /= 2.0;
    }

    LayoutNode topBarrier = null;
    LayoutNode bottomBarrier = null;
    LayoutNode leftBarrier = null;
    LayoutNode rightBarrier = null;

    try {
      // Top and bottom strips are added only for a non-negative vertical pad. Each extends past
      // the sides by the horizontal pad, clamped at zero, plus 10, so its ends line up with the
      // outer edges of the side strips.
      if (padY >= 0.0D) {
        double margin = Math.max(padX, 0.0D);
        topBarrier = graph.createNode();
        graph.setNodeCorner(topBarrier, width + 2.0 * margin + 20.0, 10.0D);
        graph.placeNode(topBarrier, bounds.x - margin - 10.0, bounds.y - padY - 10.0);
        bottomBarrier = graph.createNode();
        graph.setNodeCorner(bottomBarrier, width + 2.0 * margin + 20.0, 10.0D);
        graph.placeNode(bottomBarrier, bounds.x - margin - 10.0, bounds.y + height + padY);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    try {
      if (padX >= 0.0D) {
        // Side strips cover the height plus the vertical pad, clamped at zero, at each end, so
        // they meet the top and bottom strips.
        double margin = Math.max(padY, 0.0D);
        leftBarrier = graph.createNode();
        graph.setNodeCorner(leftBarrier, 10.0, height + 2.0 * margin);
        graph.placeNode(leftBarrier, bounds.x - padX - 10.0, bounds.y - margin);
        rightBarrier = graph.createNode();
        graph.setNodeCorner(rightBarrier, 10.0, height + 2.0 * margin);
        graph.placeNode(rightBarrier, bounds.x + width + padX, bounds.y - margin);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    // Node ids are wrapped in a LayoutStage for the layout run, and the original map is put back
    // afterwards.
    ValueReader nodeIds = graph.getValues(GroupingKeys.NODE_ID_KEY);

    try {
      if (nodeIds != null) {
        graph.setValues(GroupingKeys.NODE_ID_KEY, new LayoutStage(this, nodeIds));
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    // Both passes run the configured label layout here, while the barriers are in place.
    this.config.doLayout(graph);

    try {
      if (nodeIds != null) {
        graph.setValues(GroupingKeys.NODE_ID_KEY, nodeIds);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    // Barriers are removed after the layout in reverse order of creation, so the graph keeps only
    // its own nodes.
    try {
      if (rightBarrier != null) {
        graph.removeNode(rightBarrier);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    try {
      if (leftBarrier != null) {
        graph.removeNode(leftBarrier);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    if (bottomBarrier != null) {
      graph.removeNode(bottomBarrier);
    }

    if (topBarrier != null) {
      graph.removeNode(topBarrier);
    }

  }
}
