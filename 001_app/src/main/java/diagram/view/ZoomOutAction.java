/*
 * Halves the model's zoom each time the action fires; for example, 1.0 becomes 0.5. The caption
 * becomes the action's name.
 */
package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomOutAction extends AbstractAction
{
  private final ZoomModel owner;

  ZoomOutAction(ZoomModel model, String cap)
  { super(cap); this.owner = model; }
  
  public void actionPerformed(ActionEvent evt)
  { owner.setZoom(owner.getZoom()/2); }
}
