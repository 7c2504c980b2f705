/*
 * Handles a choice in the zoom combo box. The first two entries call owner hooks. Any other entry
 * is read as a percentage and stored on the zoom model in tenths of a percent; text that fails to
 * parse puts the combo back to the current zoom.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomComboListener implements ActionListener
{
    private final ZoomToolbar owner;
    
    ZoomComboListener(final ZoomToolbar owner) {
        this.owner = owner;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        final boolean altFlow = Diagram.altFlow;
        if (ZoomToolbar.getZoomCombo(this.owner).getSelectedIndex() == 0) {
            this.owner.onFirstEntry();
            if (!altFlow) {
                return;
            }
        }
        if (ZoomToolbar.getZoomCombo(this.owner).getSelectedIndex() == 1) {
            this.owner.onSecondEntry();
            if (!altFlow) {
                return;
            }
        }
        final String selected = ZoomToolbar.getZoomCombo(this.owner).getSelectedItem().toString().trim();
        String text = selected;
        // 37 is the '%' character. Example: "150 %" becomes "150". A '%' at position 0 is kept, so
        // parsing then fails.
        if (selected.indexOf(37) > 0) {
            text = text.substring(0, text.indexOf(37)).trim();
        }
        try {
            // The cast drops the fraction: "33.33" gives 333.3 and is stored as 333 tenths.
            ZoomToolbar.getZoomModel(this.owner).setZoomTenths((int)(10.0 * Double.parseDouble(text)));
        }
        catch (Exception ex) {
            // Catches any exception, from parsing or from setZoomTenths. It shows the current
            // zoom, so 1505 tenths appears as "150.5%".
            final int tenths = ZoomToolbar.getZoomModel(this.owner).getZoomTenths();
            ZoomToolbar.getZoomCombo(this.owner).setSelectedItem(String.valueOf(tenths / 10) + "." + String.valueOf(tenths % 10) + "%");
        }
    }
}
