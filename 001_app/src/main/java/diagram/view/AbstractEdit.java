/*
 * Common base for the undoable edits; its execute does nothing, so an edit only supplies undo and
 * redo.
 */
package diagram.view;

import app.reflect.Undoable;

abstract class AbstractEdit implements Undoable {
   public void execute() {
   }
}
