/*
 * Swing action listener that ignores the event's details and calls its owner's performAction each
 * time an action fires.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to its owner.
 */
class ActionForwarder implements ActionListener {
   private final ActionTarget owner;

   ActionForwarder(ActionTarget owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent e) {
      owner.performAction();
   }
}
