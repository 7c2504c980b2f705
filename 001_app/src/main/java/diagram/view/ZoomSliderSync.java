package diagram.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSlider;

/**
 * Syncs the {@link javax.swing.JSlider} to the "Zoom" property of a
 * {@link GraphComponent}.
 */
class ZoomSliderSync implements PropertyChangeListener {
    private final JSlider slider;
    private final GraphComponent graphComponent;

    /**
     * Creates a new instance of ZoomSliderSync.
     */
    public ZoomSliderSync(GraphComponent graphComponent, JSlider slider) {
        this.graphComponent = graphComponent;
        this.slider = slider;
    }

    /**
     * Updates the {@link javax.swing.JSlider} to display the correct value.
     * @param source Source event.
     */
    public void propertyChange(PropertyChangeEvent source) {
        boolean flowBinding = Diagram.FLOW_BIND;
        // Slider position is 100 times log10 of the zoom; e.g. zoom 10 gives 200 and zoom 0.1
        // gives -100.
        if ("Zoom".equals(source.getPropertyName())) {
            // zoom = 10 ^ (value / 100)
            // slider = 100 * (ln zoom / ln 10)
            double value = Math.log(((Double) source.getNewValue())
                    .doubleValue()) / Math.log(10d) * 100d;

            // While the syncing flag is set, updates are ignored, so setting the slider cannot
            // re-enter this listener through a zoom change.
            if (GraphComponent.isSyncingZoom(graphComponent)) {
                return;
            }

            GraphComponent.setSyncingZoom(graphComponent, true);

            // A value at or above the maximum clamps to the maximum, and one at or below the
            // minimum clamps to the minimum.
            if (value < (double)slider.getMaximum()) {
                boolean aboveMinimum = value > (double)slider.getMinimum();
                if (aboveMinimum) {
                    // The cast truncates toward zero, so 150.9 shows as 150.
                    slider.setValue((int) value);
                }
                if (!aboveMinimum || flowBinding) {
                    slider.setValue(slider.getMinimum());
                    if (flowBinding) {
                        slider.setValue(slider.getMaximum());
                    }
                }
            }
            else {
                slider.setValue(slider.getMaximum());
            }
            
            GraphComponent.setSyncingZoom(graphComponent, false);
        }
    }
}
