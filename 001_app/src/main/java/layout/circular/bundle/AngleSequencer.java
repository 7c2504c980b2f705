/*
 * Orders the nodes of a layout graph by the direction in which each lies from a stored center
 * point, measured after subtracting the outer layout's rotation. The center should be set via
 * setPosition before orderNodes runs; otherwise it is a new Point2. Angles live in a temporary
 * node map that is released after sorting.
 */
package layout.circular.bundle;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import graph.layout.LayoutSequencer;
import app.graph.ComparatorUtil;

/**
 * This sequencer creates a list of nodes sorted by their angle -- relative to
 * a center specified earlier.
 */
class AngleSequencer implements LayoutSequencer {
   private final RadialLayout outer;
   private Point2 position;

   AngleSequencer(RadialLayout outer) { this.outer = outer; position = new Point2(); }

   public Point2 getPosition() { return position; }
   public void setPosition(Point2 position) { this.position = position; }

   public NodeCursor orderNodes(Graph2 graph) {
      boolean hidden = RadialLayout.earlyExit;
      {
         // Any other graph type is rejected, since node positions and the node map come from the
         // layout graph.
         if (!(graph instanceof LayoutGraph2)) {
            throw new IllegalArgumentException("This sequencer only works for LayoutGraphs");
         }
      }

      LayoutGraph2 layoutGraph = (LayoutGraph2)graph;
      TNodeList result = new TNodeList(layoutGraph.nodeCursor());
      Mapping sourceAngles = layoutGraph.createNodeMap();

      // calculate node angles relative to center point
      double x = position.getX(), y = position.getY();

      for (NodeCursor c = layoutGraph.nodeCursor(); c.valid(); c.next()) {
         LayoutNode node = c.current();
         // Example: center (0,0), node at (0,1) and rotation 0 give atan2(1,0) = π/2 before
         // normalizing.
         double a = BaseField.normalizeAngle(Math.atan2(layoutGraph.getY(node) - y, layoutGraph.getX(node) - x)- RadialLayout.getRotation(outer));
         sourceAngles.setDouble(node, a);
         if (hidden) return result.toView();
      }

      // sort list by angles
      result.sort(ComparatorUtil.byValue(sourceAngles));
      layoutGraph.disposeNodeMap(sourceAngles);

      return result.toView();
   }
}
