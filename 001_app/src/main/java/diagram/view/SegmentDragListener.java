/*
 * Commits a pending selection to the editor's model when an action fires. Mode 1 handles a node
 * selection and mode 2 an edge selection. The pending selection is cleared after the switch in
 * every mode, so each one is handled at most once.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

class SegmentDragListener implements ActionListener {
   private final SelectionTimer editor;

   SegmentDragListener(SelectionTimer r) {
      editor = r;
   }

   public void actionPerformed(ActionEvent e) {
      boolean debug = Diagram.debugMode;
      if (editor.pending != null) {
         // Any other mode drops the pending selection without committing it.
         switch (editor.model.mode) {
            case 1:
               this.commitEdges(editor.pending);
               if (!debug) {
                  break;
               }
            case 2:
               this.commitSegments(editor.pending);
            default:
               break;
         }

         editor.pending = null;
      }
   }

   private void commitSegments(Selection sel) {
      boolean debug = Diagram.debugMode;
      if (sel.isEdgeSelection()) {
         Graph2 graph = sel.getGraph();
         // A modifiable model receives only the selected edge, and a graph that refuses to remove
         // it leaves the model untouched.
         if (editor.model.isModifiable()) {
            LayoutEdge n = (LayoutEdge)sel.getElement();
            if (!graph.canRemoveEdge(n)) {
               return;
            }

            editor.model.addEdge(n);
            editor.model.commit();
            if (!debug) {
               return;
            }
         }

         // otherwise take every edge of the graph
         editor.model.begin();
         EdgeCursor ec = graph.edges();

         // Each edge is added before the cursor advances, and a single commit follows the whole
         // batch.
         while(ec.valid()) {
            editor.model.addEdge(ec.current());
            ec.next();
            if (debug) {
               return;
            }

            if (debug) {
               break;
            }
         }

         editor.model.commit();
      }

   }

   private void commitEdges(Selection sel) {
      boolean debug = Diagram.debugMode;
      if (sel.isNodeSelection()) {
         Graph2 graph = sel.getGraph();
         // Nodes follow the same rule: only the selected node goes to a modifiable model, and only
         // if the graph lets it be removed.
         if (editor.model.isModifiable()) {
            LayoutNode n = (LayoutNode)sel.getElement();
            if (!graph.canRemoveNode(n)) {
               return;
            }

            editor.model.addNode(n);
            editor.model.commit();
            if (!debug) {
               return;
            }
         }

         // otherwise take every node of the graph
         editor.model.beginNodes();
         NodeCursor nc = graph.nodes();

         while(nc.valid()) {
            editor.model.addNode(nc.current());
            nc.next();
            if (debug) {
               return;
            }

            if (debug) {
               break;
            }
         }

         editor.model.commit();
      }

   }
}
