/*
 * Copies a graph while carrying over its grouping. Prepare chooses a reader of per-node group
 * flags and makes sure the destination has an edit model. Each copied node whose source is flagged
 * is then marked as a group there, and after the base copy the parent links are rebuilt between
 * the copies. The flag reader and destination model are fields shared between these steps and
 * cleared when copy ends.
 */
package diagram.view;

import java.util.HashMap;
import java.util.Map;

import app.graph.BooleanValues;
import app.graph.DelegatingFactory;
import app.graph.NetworkConfig;
import layout.grouping.GroupingKeys;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;
import app.graph.grouping.EditModel;

public class ConnectorRouter extends DelegatingFactory {
   private ValueReader flags;
   private EditModel state;

   public ConnectorRouter() {
      this(new GraphCopier());
   }

   public ConnectorRouter(NetworkConfig config) {
      super(config);
   }

   protected void prepare(Graph2 graph, Graph2 dest) {
      boolean debug = Diagram.debugMode;
      super.prepare(graph, dest);
      // The source's edit model supplies the flags, and the graph's data under the group key is
      // used when it has none or in debug mode. Node and parent ids in copy follow the same rule.
      EditModel model = this.editModelOf(graph);
      if (model != null) {
         this.flags = model.getFlags();
         if (debug) {
            this.flags = graph.getData(GroupingKeys.GROUP_KEY);
         }
      } else {
         this.flags = graph.getData(GroupingKeys.GROUP_KEY);
      }

      // With no flag source every node reads false, so no copy is marked as a group, and the
      // destination model is not looked up.
      if (this.flags == null) {
         this.flags = BooleanValues.of(Boolean.FALSE);
         if (!debug) {
            return;
         }
      }

      // A destination without an edit model gets a new one, which requires it to be this package's
      // Graph2 type.
      this.state = this.editModelOf(dest);
      if (this.state == null) {
         ((diagram.view.Graph2)dest).setEditModel(this.state = new EditModel(dest));
      }

   }

   public void copy(Graph2 graph, Graph2 dest, Map nodeMap, Map edgeMap) {
      boolean debug = Diagram.debugMode;
      super.copy(graph, dest, nodeMap, edgeMap);
      EditModel em = this.editModelOf(graph);
      ValueReader nodeIds;
      ValueReader parentIds;
      if (em != null) {
         nodeIds = em.getNodeIds();
         parentIds = em.getParentIds();
         if (debug) {
            nodeIds = graph.getData(GroupingKeys.NODE_ID_KEY);
            parentIds = graph.getData(GroupingKeys.PARENT_NODE_ID_KEY);
         }
      } else {
         nodeIds = graph.getData(GroupingKeys.NODE_ID_KEY);
         parentIds = graph.getData(GroupingKeys.PARENT_NODE_ID_KEY);
      }

      // The hierarchy is rebuilt only when prepare set a destination model and both id readers
      // exist. For example, if node B's parent id equals node A's id, B's copy gets A's copy as
      // parent.
      if (this.state != null && nodeIds != null && parentIds != null) {
         // index nodes by id, resolve each node's parent, then mirror the hierarchy onto the copies
         HashMap ids = new HashMap();
         HashMap parents = new HashMap();
         NodeCursor nc = graph.nodes();

         while(true) {
            if (nc.valid()) {
               LayoutNode n = nc.current();
               // Nodes sharing an id overwrite each other, so the last visited wins.
               ids.put(nodeIds.get(n), n);
               nc.next();
               if (debug) {
                  break;
               }

               if (!debug) {
                  continue;
               }
            }

            nc = graph.nodes();
            break;
         }

         while(true) {
            if (nc.valid()) {
               LayoutNode node = nc.current();
               // A parent id matching no node maps to null, leaving that node without a parent.
               parents.put(node, ids.get(parentIds.get(node)));
               nc.next();
               if (debug) {
                  break;
               }

               if (!debug) {
                  continue;
               }
            }

            nc = graph.nodes();
            break;
         }

         do {
            if (!nc.valid()) {
               break;
            }

            LayoutNode n = nc.current();
            LayoutNode par = (LayoutNode)parents.get(n);
            if (debug) {
               return;
            }

            if (par != null) {
               LayoutNode copy = (LayoutNode)nodeMap.get(n);
               if (copy != null) {
                  LayoutNode parentCopy = (LayoutNode)nodeMap.get(par);
                  if (parentCopy != null) {
                     this.state.setParent(copy, parentCopy);
                  }
               }
            }

            nc.next();
         } while(!debug);
      }

      this.state = null;
      this.flags = null;
   }

   private EditModel editModelOf(Graph2 g) {
      EditModel model = null;
      if (g instanceof diagram.view.Graph2) {
         model = ((diagram.view.Graph2)g).getEditModel();
      } else if (EditModel.forGraph(g) != null) {
         model = EditModel.forGraph(g);
      }

      return model;
   }

   protected void onNodeCopied(LayoutNode layout, LayoutNode drawable) {
      super.onNodeCopied(layout, drawable);
      // A true flag marks the copy in the destination model, which prepare must have set.
      if (this.flags.getBool(layout)) {
         this.state.markAsGroup(drawable);
      }

   }

   protected void onEdgeCopied(LayoutEdge drawable, LayoutEdge layout) {
      super.onEdgeCopied(drawable, layout);
   }
}
