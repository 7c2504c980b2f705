/*
 * Wraps one Label for a data transfer and offers it under the single flavor that DragController
 * supplies.
 */
package diagram.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class SelectionTransferable implements Transferable {
    
    private Label value;
    
    /** Creates a new instance. */
    SelectionTransferable( final Label value ) {
        this.value = value;
    }
    
    /**
     * A new array is built on each call, so changes to a returned array do not affect later calls.
     */
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {
            DragController.getDataFlavor()
        };
    }
    
    public boolean isDataFlavorSupported( final DataFlavor flavor ) {
        return DragController.getDataFlavor().equals( flavor);
    }
    
    public Object getTransferData( final DataFlavor flavor )
            throws UnsupportedFlavorException, IOException {
        // Any flavor other than the DragController one ends in an exception instead of a null
        // result.
        if( !DragController.getDataFlavor().equals( flavor ) ) {
            throw new UnsupportedFlavorException( flavor );
        }
        return value;
    }
}
