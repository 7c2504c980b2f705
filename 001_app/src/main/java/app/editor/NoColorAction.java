/*
 * Menu action for no color: it selects null, which the menu does not record as a recent color.
 */
package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoColorAction extends AbstractAction {
   private final ColorOptionMenu menu;

   NoColorAction(ColorOptionMenu menu, String actionName) {
      super(actionName);
      this.menu = menu;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      menu.select(null);
   }
}
