package chart.label.placement;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.geom.hull.DoublePoint;
import app.layout.LabelCandidate;
import app.layout.LabelLayoutImpl;
import app.layout.extras.LabelModel;
import app.layout.extras.LabelPlacer;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.NodeBounds;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

/**
 * Generates label candidates around a node, either on a fixed grid or from a label model.
 */
class PlacementSearch
{
  /**
   * Node bounds used only when checking a model against the preset rectangles.
   */
  private static final LayoutBox defaultBox = new NodeBounds(0,0,30,30);
  
  // sample rectangles for testing whether a model keeps arbitrary positions:
  private static final Constraint[] presetRects = 
  {
    new Constraint(15,    5, 30, 10, 1.0,  0.0),
    new Constraint(-15, -15, 100, 30, 0.5,  0.5),
    new Constraint(50,   90, 40, 15, 0.0, -1.0)
  };
  
  private PlacementSearch() {}

  /**
   * With genericPlace set, the result is only the label's current position. Otherwise candidates
   * come from placer or the label's own model, mapped back onto the label's model.
   */
  static LayoutNodeList placeAll(LayoutGraph2 gr, LayoutNode oi, NodeLabelLayout2 labelLayout, LabelModel placer, boolean genericPlace)
  {
    LayoutNodeList labels = new LayoutNodeList();

    LayoutBox box = gr.getBox(oi);
    LabelModel model = labelLayout.getModel();
    Object aw = labelLayout.getModelParameter() == null && model != null
                    ? model.getDefaultParameter()
                    : labelLayout.getModelParameter();
    // Without a model, the stored rectangle is used as is. With one, the rectangle is recomputed
    // from the model parameter, so it matches what the model would place.
    Constraint prevLabel = model == null
                          ? labelLayout.getLabelRect()
                          : model.getLabelPlacement(labelLayout.getLabelRect().getSize(), box, aw);
    
    // only the current position:
    if (genericPlace) {
      labels.add(new LabelCandidate(prevLabel, aw, labelLayout, false));
      return labels;
    }

    // place with the other model, then map the candidates back onto this label's model:
    if (placer != null && placer != model) {
      Object val = placer.createModelParameter(prevLabel, box);
      Navigable it = placeWith(gr, oi, wrap(labelLayout.getLabelRect(), placer, val), placer).cursor();
      while (it.ok()) {
        LabelCandidate lc = (LabelCandidate)it.current();
        labels.add(relocate(lc, labelLayout, model, box));
        it.next();
      }
      return labels;
    }

    // placer is the label's own model here, or null.
    LayoutNodeList gl = placeWith(gr, oi, labelLayout, model);
    labels.addAll(gl);
    return labels;
  }

  private static LayoutNodeList place(LayoutGraph2 gr, LayoutNode oi, NodeLabelLayout2 labelLayout)
  {
    return placeGrid(gr, oi, labelLayout, 4);
  }

  private static LayoutNodeList placeWith(LayoutGraph2 gr, LayoutNode oi, NodeLabelLayout2 labelLayout, LabelModel placer)
  {
    LayoutBox box = gr.getBox(oi);
    // A model that reproduces arbitrary rectangles gains nothing from its own candidates, so the
    // free grid search is used instead.
    if (placer == null || fitsPresets(placer)) {
      return place(gr, oi, labelLayout);
    }

    return placer.getCandidates(labelLayout, box);
  }

  /**
   * Generate candidate placements around the node, expanding the node bounds
   * by gap units in each direction.
   * 
   * @param gr graph containing the node
   * @param oi node to place the label for
   * @param labelLayout layout of the label to be placed
   * @param gap number of units to expand the bounds by
   * 
   * @return List of LabelCandidate instances
   */
  private static LayoutNodeList placeGrid(LayoutGraph2 gr, LayoutNode oi, NodeLabelLayout2 labelLayout, double gap)
  {
    LayoutNodeList points = new LayoutNodeList();

    Constraint prevLa = labelLayout.getLabelRect();
    DoublePoint labelSize = labelLayout.getSize();

    LabelModel model = labelLayout.getModel();     
    LayoutBox box = gr.getBox(oi);
    Rect bounds = gr.getNodeRect(oi);
    
    // Caps the number of side positions so large graphs get fewer candidates per label.
    int numSteps = maxCount(gr);
    
    // At least 3 positions per side, at most maxCount. For example, height 100 and label height 20
    // give min(max(3, 5), 15) = 5 steps. step is then (100 - 20) / 4 = 20, so label tops run from
    // the node top down to the node bottom minus one label height.
    int steps = Math.min((int)Math.max(3, bounds.height / labelSize.height), numSteps);
    double step = (bounds.height - labelSize.height) / (steps - 1);

    double x;
    // West labels end gap units left of the node. East labels start gap units right of it.
    double westX = bounds.getX() - gap - labelSize.width;
    double eastX = bounds.getX() + bounds.width + gap;
    double southY = bounds.getY();
    for (int i = 0; i < steps; i++, southY += step) {
      Point2 westPos = new Point2(westX, southY);
      // Copies prevLa so each candidate keeps its own rectangle. Only the center is moved.
      Constraint labWestE = new Constraint(prevLa);
      labWestE.setCenter(westPos.getX() + labelSize.getWidth() * 0.5,
                           westPos.getY()  + labelSize.getHeight() * 0.5);
      Object aw = model.createModelParameter(labWestE, box);
      points.add(new LabelCandidate(labWestE, aw, labelLayout, false));

      Point2 eastPos = new Point2(eastX, southY);
      Constraint labEastE = new Constraint(prevLa);
      labEastE.setCenter(eastPos.getX() + labelSize.getWidth() * 0.5,
                           eastPos.getY()  + labelSize.getHeight() * 0.5);
      aw = model.createModelParameter(labEastE, box);
      points.add(new LabelCandidate(labEastE, aw, labelLayout, false));
    }

    // The top and bottom rows get two extra positions and are capped at 15. For example, width 60
    // and label width 20 give 5 steps. step is (60 + 20) / 4 = 20, so x runs from bounds.x - 20 to
    // bounds.x + 60. Labels slide from just past the left corner to just past the right corner.
    steps = Math.min((int)Math.max(3, bounds.width / labelSize.width + 2), 15);
    step = (bounds.width + labelSize.width) / (steps - 1);

    double northY = bounds.getY() - gap - labelSize.height;
    southY = bounds.getY() + bounds.height + gap;
    x = bounds.getX() - labelSize.width;

    for (int i = 0; i < steps; i++, x += step) {
      Point2 northPos = new Point2(x, northY);
      Constraint labNorthE = new Constraint(prevLa);
      labNorthE.setCenter(northPos.getX() + labelSize.getWidth() * 0.5,
                            northPos.getY()  + labelSize.getHeight() * 0.5);
      Object aw = model.createModelParameter(labNorthE, box);
      points.add(new LabelCandidate(labNorthE, aw, labelLayout, false));

      Point2 southPos = new Point2(x, southY);
      Constraint labSouthE = new Constraint(prevLa);
      labSouthE.setCenter(southPos.getX() + labelSize.getWidth() * 0.5,
                            southPos.getY()  + labelSize.getHeight() * 0.5);
      aw = model.createModelParameter(labSouthE, box);
      points.add(new LabelCandidate(labSouthE, aw, labelLayout, false));
    }

    return points;
  }

  /**
   * Map the candidate's rectangle onto the given model and create a new
   * LabelCandidate from the result.
   * 
   * @param lc the LabelCandidate to transform
   * @param labelLayout label layout the new candidate belongs to
   * @param model label model of the label layout
   * @param box bounds of the target node
   * 
   * @return new LabelCandidate
   */
  private static LabelCandidate relocate(LabelCandidate lc, NodeLabelLayout2 labelLayout, LabelModel model, LayoutBox box)
  {
    // Round trip through the model: the parameter nearest the candidate is created, and the
    // placement the model really yields for it is taken.
    Object aw = model.createModelParameter(lc.getLabelRect(), box);
    Constraint value = model.getLabelPlacement(lc.getLabelRect().getSize(), box, aw);
    return new LabelCandidate(value, aw, labelLayout, false);
  }
  
  private static NodeLabelLayout2 wrap(Constraint labLayout, LabelModel model, Object aw)
  {
    LabelLayoutImpl lai = new LabelLayoutImpl();
    lai.setModel(model);
    lai.setModelParameter(aw);
    lai.setLabelRect(labLayout);
    return lai;
  }

  /**
   * Checks whether the model reproduces every preset rectangle from the
   * parameter it creates for it.
   */
  private static boolean fitsPresets(LabelModel model)
  {
    // A LabelPlacer counts as fitting without testing the presets.
    if (model instanceof LabelPlacer) {
      return true;
    } else {
      for (int i = 0; i < presetRects.length; i++) {
        Object aw = model.createModelParameter(presetRects[i], defaultBox);
        Constraint lr = model.getLabelPlacement(presetRects[i].getSize(), defaultBox, aw);
        // Every preset must come back within a tolerance of 1, or the model is treated as
        // restricted.
        if (!Constraint.almostEquals(presetRects[i], lr, 1)) {
          return false;
        }
      }
      return true;
    }
  }
  
  /**
   * 15 positions up to 100 nodes, 10 up to 500, 5 beyond that.
   */
  private static int maxCount(LayoutGraph2 gr)
  {
    int maxc = 15;
    
    if (gr.nodeCount() > 100) {
      maxc = 10;
      if (gr.nodeCount() > 500) {
        maxc = 5;
      }
    }
    
    return maxc;
  }
}
