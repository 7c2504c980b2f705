/*
 * Action listener that applies the edit request an interaction handler holds as pending, then
 * clears it. The request is looked up again through requestAt at its start coordinates. The mode's
 * type chooses the edit: type 1 moves, type 2 inserts, and any other type does nothing. Each edit
 * runs on the handler's mode as a start call, the apply call and then commit.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeActionListener implements ActionListener {
   private final InteractionHandler handler;

   ModeActionListener(InteractionHandler handler) {
      this.handler = handler;
   }

   public void actionPerformed(ActionEvent e) {
      if(InteractionHandler.pendingRequest(this.handler) != null) {
         switch(InteractionHandler.mode(this.handler).type) {
         case 1:
            this.applyMove(this.handler.requestAt(InteractionHandler.pendingRequest(this.handler).startX, InteractionHandler.pendingRequest(this.handler).startY));
            if(Diagram.flag) {
               this.applyInsert(this.handler.requestAt(InteractionHandler.pendingRequest(this.handler).startX, InteractionHandler.pendingRequest(this.handler).startY));
            }
            break;
         case 2:
            this.applyInsert(this.handler.requestAt(InteractionHandler.pendingRequest(this.handler).startX, InteractionHandler.pendingRequest(this.handler).startY));
         }

         // The request is cleared whatever the type, including types that are not handled, so a
         // later action event does not apply it again.
         InteractionHandler.setPendingRequest(this.handler, null);
      }

   }

   private void applyInsert(EditRequest request) {
      // A request that is not an insert is ignored, so commit runs only after an insert has been
      // started.
      if(request.isInsert()) {
         InteractionHandler.mode(this.handler).startInsert();
         InteractionHandler.mode(this.handler).insert(request.getNode());
         InteractionHandler.mode(this.handler).commit();
      }

   }

   private void applyMove(EditRequest request) {
      if(request.isMove()) {
         InteractionHandler.mode(this.handler).startMove();
         InteractionHandler.mode(this.handler).move(request.getTarget());
         InteractionHandler.mode(this.handler).commit();
      }

   }
}
