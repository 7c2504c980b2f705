/*
 * Drop-target adapter that answers false on drag entry, asks DragController whether a drag-over or
 * drop event carries its default data flavor, and hands transferred data to the wrapped controller
 * for conversion.
 */
package diagram.view;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class DropAdapter extends TransferableExtractor {
  
  private final DragController controller;

  DropAdapter(DragController controller) {
    this.controller = controller;
  }

  public boolean dragEnter(DropTargetDragEvent event) {
    return false;
  }
  
  public boolean dragOver(DropTargetDragEvent event) {
    // Same check as drop, so drag feedback and the final drop agree on which events are
    // acceptable.
    return DragController.accept(event, DragController.defaultFlavor()); 
  }

  public boolean drop(DropTargetDropEvent event) {
    return DragController.accept(event, DragController.defaultFlavor()); 
  }

  /**
   * Extraction is left wholly to the controller given at construction; this is the only place that
   * field is read.
   */
  protected Object convert(Transferable transferable) {
    return controller.extractData(transferable);
  }
}
