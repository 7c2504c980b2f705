/*
 * Groups several undoable edits held in a node list and runs them as one. Undo walks the list from
 * its last element back to its first, and redo walks it from first to last, so the edits are
 * reverted in the reverse of the order in which they are replayed.
 */
package diagram.view;

import app.reflect.LayoutNodeList;
import app.reflect.Navigable;
import app.reflect.Undoable;

class CompoundEdit extends AbstractEdit {
   LayoutNodeList compound;

   CompoundEdit(LayoutNodeList compound) {
      this.compound = compound;
   }

   public void undo() {
      boolean flag = Diagram.flag;
      Navigable iterator = this.compound.cursor();
      iterator.toLast();

      while(iterator.ok()) {
         // Each element is cast to Undoable, so the list must hold only edits.
         Undoable elem = (Undoable)iterator.current();
         elem.undo();
         iterator.previous();
         if(flag) {
            break;
         }
      }

   }

   public void redo() {
      boolean flag = Diagram.flag;
      Navigable iterator = this.compound.cursor();

      while(iterator.ok()) {
         Undoable elem = (Undoable)iterator.current();
         elem.redo();
         iterator.next();
         if(flag) {
            break;
         }
      }

   }
}
