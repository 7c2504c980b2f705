/*
 * Replays the controller's last mouse move or drag with the current key modifiers whenever a key
 * press or release flips the modifier state, so the controller reacts to a modifier change without
 * the mouse moving. On release it also fires the controller's trigger key action. Once key
 * tracking is off, it removes itself from the view and clears the controller's reference to it.
 */
package diagram.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

class KeyDispatcher implements KeyListener {
    private final SelectionController controller;

    KeyDispatcher(final SelectionController controller)
    {
       this.controller = controller;
    }

    private void dispatchModified (final KeyEvent e)
    {
       if (!this.controller.isDispatchEnabled())
       {
          return;
       }
       // Goes on only when the masked modifiers of this key event differ from the state the
       // controller recorded; an unchanged state leaves nothing to replay.
       if (((e.getModifiers() & this.controller.getModifierMask()) != 0) ==
           SelectionController.getModifierState(this.controller))
       {
          return;
       }
       // A move and a drag must both have been seen, since their timestamps are compared next.
       if (this.controller.lastMoveEvent == null ||
           this.controller.lastDragEvent == null)
       {
          return;
       }
       if (this.controller.lastMoveEvent.getWhen() < this.controller.lastDragEvent.getWhen())
       {
          // A drag newer than the move is replayed only if no other mouse event came after it. The
          // copy is stamped one millisecond later and carries the key's extended modifiers.
          if (this.controller.lastEvent == null ||
              this.controller.lastEvent.getWhen() < this.controller.lastDragEvent.getWhen())
          {
             this.controller.mouseDragged(new MouseEvent(this.controller.lastDragEvent.getComponent(),
                                                         this.controller.lastDragEvent.getID(),
                                                         this.controller.lastDragEvent.getWhen() + 1,
                                                         e.getModifiersEx(),
                                                         this.controller.lastDragEvent.getX(),
                                                         this.controller.lastDragEvent.getY(),
                                                         0,
                                                         false));
          }
          return;
       }
       if (this.controller.lastEvent == null ||
           this.controller.lastEvent.getWhen() < this.controller.lastMoveEvent.getWhen())
       {
          this.controller.mouseMoved(new MouseEvent(this.controller.lastMoveEvent.getComponent(),
                                                    this.controller.lastMoveEvent.getID(),
                                                    this.controller.lastMoveEvent.getWhen() + 1,
                                                    e.getModifiersEx(),
                                                    this.controller.lastMoveEvent.getX(),
                                                    this.controller.lastMoveEvent.getY(),
                                                    0,
                                                    false));
       }
    }

    public void keyTyped (final KeyEvent e)
    {
    }

    public void keyPressed (final KeyEvent e)
    {
       dispatchModified(e);
    }

    public void keyReleased (final KeyEvent e)
    {
       dispatchModified(e);
       // A trigger code of 0 counts as no trigger key, so no key can fire it.
       if (!SelectionController.isSuppressed(this.controller) &&
           SelectionController.isKeyTracking(this.controller) &&
           SelectionController.getTriggerKeyCode(this.controller) != 0 &&
           e.getKeyCode() == SelectionController.getTriggerKeyCode(this.controller))
       {
          this.controller.handleTriggerKey();
       }
       // Once tracking is off, the dispatcher detaches from the view and clears the controller's
       // slot for it.
       if (!SelectionController.isKeyTracking(this.controller))
       {
          this.controller.view.removeKeyListener(this);
          SelectionController.setKeyDispatcher(this.controller, null);
       }
    }
}
