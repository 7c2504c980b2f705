/*
 * Produces a node order by first assigning each node a level and then sorting the nodes within
 * each level. Levels come from a deterministic organic layout run on a temporary holder of the
 * graph, whose node centers are handed to LevelAssigner; the results land in the level map. Groups
 * are visited in ascending level order, and the finished order is cached so later calls return it
 * unchanged.
 */
package layout.circular.bundle;

import app.geom.hull.Point2;
import app.layout.extras.LayoutDataHolder;
import app.layout.extras.LayoutGraph2;
import layout.organic.cage.OrganicLayouter;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import graph.layout.LayoutSequencer;
import app.sequence.LevelAssigner;
import app.util.EdgeDescriptors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A sequencer that groups the nodes by their level and sorts each group.
 */
class LayerSorter implements LayoutSequencer {
   /**
    * Level assignment mode, passed through to LevelAssigner unchanged.
    */
   private byte mode;
   private Mapping levelMap;
   private TNodeList result;
   private Map groups;
   private LayoutGraph2 graph;
   /**
    * Spacing for the temporary organic layout; it also selects the LevelAssigner iteration count.
    */
   private double spacing = 0.5;

   LayerSorter(LayoutGraph2 _graph, byte _mode) {
      mode = _mode;
      levelMap = EdgeDescriptors.create();
      this.graph = _graph;
   }

   LayerSorter(LayoutGraph2 _graph, byte _mode, double spacing) {
      this(_graph,_mode);
      this.spacing = spacing;
   }

   public NodeCursor orderNodes(Graph2 graph) {
      // Computed once from the graph given to the constructor; the argument is not consulted, and
      // later calls reuse the cached list.
      if (result == null) result = orderGroups();
      return result.toView();
   }

   Mapping getLevelMap() {
      return levelMap;
   }

   private TNodeList orderGroups() {
      groups = groupByLevel();

      TNodeList result = new TNodeList();

      boolean hidden = RadialLayout.earlyExit;

      for (Iterator i = groups.keySet().iterator(); i.hasNext();) {
         // get sorted group
         ArrayList nodes = (ArrayList)groups.get(i.next());
         Collections.sort(nodes, new AngleOrder(this));
         if (hidden) return result;

         // add to new order
         result.addAll(nodes);
         if (hidden) break;
      }
      return result;
   }

   private Map groupByLevel() {
      boolean hidden = RadialLayout.earlyExit;
      Mapping levelMap = EdgeDescriptors.create();

      // The organic layout runs on this holder, and copyOf maps each original node to its
      // counterpart there so the resulting center can be read.
      LayoutDataHolder tmpGraph = new LayoutDataHolder(this.graph);
      OrganicLayouter organicLayouter = new OrganicLayouter();
      organicLayouter.setDeterministic(true);
      organicLayouter.setMode((byte)2);

      organicLayouter.setSpacing(spacing);
      organicLayouter.doLayout(tmpGraph);
      for (NodeCursor nc = this.graph.nodeCursor();nc.valid();nc.next())
         levelMap.set(nc.current(), tmpGraph.getCenter(tmpGraph.copyOf(nc.current())));
      // compute the node levels from the positions of the temporary layout
      int iterations;
      // Example: the default spacing 0.5 gives 100 iterations; spacing 0.2 or below gives 20.
      if (spacing <= 0.2) iterations = 20;
      else iterations = 100;
      LevelAssigner.assignLevels(this.graph, this.levelMap, levelMap, this.mode,10, iterations, new Point2[10]);

      // group nodes by level
      groups = new TreeMap(); {
         for (NodeCursor nc = this.graph.nodeCursor(); nc.valid(); nc.next()) {
            LayoutNode node = nc.current();
            int level = this.levelMap.getInt(node);
            Integer levelKey = new Integer(level);
            if (hidden) return groups;

            if (groups.get(levelKey) == null)
               groups.put(levelKey, new ArrayList());
            ArrayList levelList = (ArrayList)groups.get(levelKey);
            levelList.add(node);
            if (hidden) break;
         }
      }

      return groups;
   }

   static Mapping levelMapOf(LayerSorter sorter) {
      return sorter.levelMap;
   }
}
