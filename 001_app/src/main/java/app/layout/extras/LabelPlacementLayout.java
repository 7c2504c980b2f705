/*
 * Runs the core layout, if any, then works on a LayoutDataHolder built from the graph. A first
 * pass over its edges gives each non-fixed edge label a new model, starting bounds and style and
 * collects it; the placer then positions the collected labels under a PortAffinityCost model; a
 * second pass reads each placed label's bounds back into its LabelOffsetData with setValue. Both
 * passes walk edges in cursor order and pair the i-th port of an edge with lod[i].
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import chart.label.placement.GreedyMISLabelingAlgorithm;
import chart.label.placement.LabelPlacer;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;
import app.reflect.ValueReader;

/**
 * Runs the core layout, then places all edge labels that are not fixed with a label placer and
 * stores the resulting boxes in the label data registered with the graph.
 */
public class LabelPlacementLayout extends AbstractLayout {
  private LabelPlacer placer;

  /**
   * Constructs a placement instance with the default labeling algorithm.
   */

  public LabelPlacementLayout() {
    this.placer = new GreedyMISLabelingAlgorithm();
    placer.setPlaceNodeLabels(true);
    placer.setPlaceEdgeLabels(true);
  }

  /**
   * Sets the label placer.
   */
  public void setPlacer(LabelPlacer placer) {
    this.placer = placer;
  }

  /**
   * Returns the label placer.
   */
  public LabelPlacer getPlacer() {
    return placer;
  }

  public boolean canLayout(LayoutGraph2 ego2) {
    return true;
  }

  public void doLayout(LayoutGraph2 ego2) {
    Layout cf = getCoreLayout();
    if (cf != null)
      cf.doLayout(ego2);
    placeLabels(ego2);
  }

  private void placeLabels(LayoutGraph2 ego2) {
    final int debug = LayoutGraph2.debugFlag;

    LayoutDataHolder relevantLayoutData = new LayoutDataHolder(ego2);

    LayoutNodeList labels = new LayoutNodeList();

    ValueReader labelInfos = ego2.getDataProvider(LabelLayoutKeys.EDGE_LABEL_KEY);
    // The check comes before the edge loop, so the provider is required even for a graph without
    // edges.
    if (labelInfos == null)
      throw new IllegalStateException(
          "No LabelLayoutData registered with graph!");

    boolean done;
    EdgeCursor ec = relevantLayoutData.getEdgeCursor();
    while (ec.isValid()) {
      LayoutEdge e = ec.current();
      // Label data is keyed by the graph's own edge, reached from the holder's edge through
      // getEdgeSource.
      LayoutEdge oe = (LayoutEdge) relevantLayoutData.getEdgeSource(e);
      EdgeLabelLayout2[] ells = relevantLayoutData.getEdgePorts(e);
      // lod needs at least as many entries as ells; lod[i] describes ells[i].
      LabelOffsetData[] lod = (LabelOffsetData[]) labelInfos.get(oe);
      descLoop:
      {
        LabelContext ebl = relevantLayoutData.getCandidateList(e);
        LayoutBox s = relevantLayoutData.getBox(e.source());
        LayoutBox t = relevantLayoutData.getBox(e.target());
        for (int i = 0; i < ells.length; i++) {
          LabelOffsetData ld = lod[i];
          // Fixed labels are skipped in both passes, so their stored values stay as they were.
          done = ld.isFixed();
          if (debug != 0) break;
          if (!done) {
            EdgeStyleHolder ldli = (EdgeStyleHolder) ells[i];
            // The model is set before getFactory is used; the key made here becomes the model
            // parameter and the bounds come from the label size, the edge path and the two end
            // boxes.
            ldli.setLabelModel(new EdgeRouter2(lod[i], e));
            Object key = ldli.getFactory().createKey();
            Constraint b = ldli.getFactory().createPortBounds(
                ld.getConstraint().getSize(), ebl,
                s, t, key);
            ldli.setModelParameter(key);
            ldli.setConstraint(b);
            ldli.setStyle(ld.getOptions());
            labels.add(ldli);
          }
          if (debug != 0) break;
        }
        // ec.next sits inside the labelled block, not the for loop, so each edge advances the
        // cursor once.
        ec.next();
        if (debug != 0) break;
      }
    }
    // With nothing collected the placer is never called and no LabelOffsetData changes.
    if (labels.isEmpty())
      return;
    // A new cost model is installed on every run, replacing any the caller set on the placer.
    placer.setCostModel(new PortAffinityCost());
    placer.place(
        relevantLayoutData,
        new LayoutNodeList(),
        labels);
    ec = relevantLayoutData.getEdgeCursor();
    while (ec.isValid()) {
      LayoutEdge e = ec.current();
      LayoutEdge oe = (LayoutEdge) relevantLayoutData.getEdgeSource(e);
      EdgeLabelLayout2[] ells = relevantLayoutData.getEdgePorts(e);
      LabelOffsetData[] lod = (LabelOffsetData[]) labelInfos.get(oe);
      descLoop:
      {
        for (int i = 0; i < ells.length; i++) {
          LabelOffsetData ld = lod[i];
          done = ld.isFixed();
          if (debug != 0) break descLoop;
          if (!done) {
            EdgeLabelLayout2 ll = ells[i];
            // Bounds are rebuilt from the parameter the placer left in getData, against the same
            // path and end boxes.
            Constraint b = ll.getFactory().createPortBounds(
                ld.getConstraint().getSize(),
                relevantLayoutData.getCandidateList(e),
                relevantLayoutData.getBox(e.source()),
                relevantLayoutData.getBox(e.target()),
                ll.getData());
            ld.setValue(b);
          }
          if (debug != 0) break;
        }
        ec.next();
        if (debug != 0) break;
      }
    }
  }
}
