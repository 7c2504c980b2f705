package diagram.view;

import java.awt.geom.AffineTransform;

/**
 * Holds a canvas, a transformation and dirty and visibility flags.
 */
public class ViewState {
    private Canvas root;
    private AffineTransform transform;
    /**
     * dirty and visible start false, and transform and root start null until set.
     */
    private boolean dirty;
    private boolean visible;

    /**
     * Returns the transformation.
     * @return The transformation
     */
    public AffineTransform getTransform() {
        return transform;
    }

    /**
     * Sets the transformation.
     * @param transform The transformation.
     */
    public void setTransform(AffineTransform transform) {
        // The transform is stored by reference, so later changes the caller makes to it show up
        // here.
        this.transform = transform;
    }

    /**
     * Returns the {@link Canvas}.
     * @return The {@link Canvas}
     */
    public Canvas getRoot() {
        return root;
    }

    /**
     * Sets the {@link Canvas}.
     * @param root The {@link Canvas}.
     */
    public void setRoot(Canvas root) {
        this.root = root;
    }

    /**
     * Sets the dirty state.
     * @param dirty Indicates whether or not an update is needed.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Indicates whether or not an update is needed.
     * @return whether or not an update is needed.
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Indicates whether or not the state is visible.
     * @return Whether or not the state is visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets whether or not the state is visible.
     * @param visible Whether or not the state must be visible.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
