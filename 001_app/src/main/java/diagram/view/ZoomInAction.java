/*
 * Swing action that doubles the zoom model's zoom each time it fires.
 */
package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomInAction extends AbstractAction {
   private final ZoomModel zoomModel;

   ZoomInAction(ZoomModel z, String name) {
      super(name);
      this.zoomModel = z;
   }

   public void actionPerformed(ActionEvent e) {
      // A zoom of 1 becomes 2, then 4, with no cap here.
      this.zoomModel.setZoom(this.zoomModel.getZoom() * 2);
   }
}
