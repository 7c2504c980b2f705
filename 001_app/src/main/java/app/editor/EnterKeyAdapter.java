/*
 * Calls the target's enter method when Enter is pressed with no modifier keys; Shift+Enter and all
 * other keys are ignored.
 */
package app.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter extends KeyAdapter {
  EnterKeyAdapter(final EnterTarget entertarget) {
    this.target = entertarget;
  }

  public void keyPressed(final KeyEvent keyevent) {
    if (KeyEvent.VK_ENTER == keyevent.getKeyCode() && 0 == keyevent.getModifiers()) {
      this.target.enter();
    }
  }

  private final EnterTarget target;
}
