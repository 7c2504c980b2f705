/*
 * Reparent edit on a grouping model in which undo and redo are the same swap. Each call remembers
 * the parent of the list's first element, calls reparent with the list and the stored node, and
 * then stores the remembered parent for the next call.
 */
package diagram.view;

import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.graph.grouping.EditModel;

class MoveNodeEdit extends AbstractEdit {
   LayoutNode node;
   TNodeList parent;
   final EditModel model;

   MoveNodeEdit(LayoutNode node, TNodeList parent, EditModel model) {
      this.node = node;
      this.parent = parent;
      this.model = model;
   }

   public void undo() {
      LayoutNode tmp = this.model.parentOf(this.parent.firstElement());
      this.model.reparent(this.parent, this.node);
      this.node = tmp;
   }

   public void redo() {
      this.undo();
   }
}
