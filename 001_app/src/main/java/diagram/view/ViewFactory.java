package diagram.view;

import app.reflect.LayoutNode;
import java.awt.geom.Rectangle2D;

import app.layout.extras.LayoutDataProvider2;
import app.layout.extras.LayoutGraph2;
import graph.animation.CellModel;
import graph.animation.Listener;

/**
 * Morphs the graph of a view into a computed layout: an animation (played by {@link #execute()}) that moves the
 * nodes, bends and labels from where they are to where the layout puts them, through a GraphLayoutAnimator.
 * {@link #adjustBounds} lets a subclass change the area the morph brings into view.
 */
public class ViewFactory implements Listener {
    private Canvas view;
    private LayoutDataProvider2 layout;
    private GraphLayoutAnimator animator;
    /**
     * Handed to the animator on each run; changing it affects only later runs.
     */
    private long preferredDuration = 300;
    private boolean eased = true;
    private boolean smoothViewTransform;
    private boolean keepZoomFactor;
    private boolean edgeLabelAnimationEnabled = true;
    private boolean nodeLabelAnimationEnabled = true;
    private LayoutNode focusNode;

    /** The area the morph brings into view; unchanged here. */
    public Rectangle2D adjustBounds(LayoutGraph2 graph, LayoutDataProvider2 layout, Rectangle2D bounds) {
        return bounds;
    }

    /** Morphs the given view's graph into the given layout. */
    public void execute(final Canvas view, final LayoutDataProvider2 layout) {
        // Kept, so a later execute() replays on the same view and layout.
        this.view = view;
        this.layout = layout;
        execute();
    }

    /** Plays the morph on the view and layout given last, in the calling thread. */
    public void execute() {
        // A blocking player, so execute returns only after the morph has ended and stop has run.
        final CellModel player = new CellModel(true);
        player.setView(view);
        // The player calls start, update and stop on this object, which lead to initAnimation,
        // calcFrame and disposeAnimation.
        player.animate(this);
    }

    public void initAnimation() {
        // A new animator for each run, built from the view and layout set last; settings changed
        // while it plays take effect on the next run.
        animator = new GraphLayoutAnimator(view, layout, this);
        animator.setAnimationDuration(preferredDuration);
        // A null focus node is passed on as it is.
        animator.setFocusKey(focusNode);
        animator.setCenterAnimated(smoothViewTransform);
        animator.setScrollLocked(keepZoomFactor);
        animator.setAutoLayout(edgeLabelAnimationEnabled);
        animator.setRoutesEdges(nodeLabelAnimationEnabled);
        animator.start();
    }

    /** Shows the morph at the given progress in [0, 1]; eased, it starts and ends slowly. */
    public void calcFrame(final double t) {
        // Smoothstep 3t² − 2t³: 0 and 1 stay fixed, 0.5 stays 0.5, and 0.25 becomes 0.15625.
        animator.update(eased ? t * t * (3 - 2 * t) : t);
    }

    public void disposeAnimation() {
        // A second call, or one made before start, does nothing.
        if (animator != null) {
            animator.stop();
            // Dropped so that a later stop cannot stop it again.
            animator = null;
        }
    }

    // the animation as the player sees it
    public void start() { initAnimation(); }
    /**
     * The player's hooks only forward, so subclasses should override the named methods instead.
     */
    public void update(final double t) { calcFrame(t); }
    public void stop() { disposeAnimation(); }
    public long getDuration() { return preferredDuration; }

    public long getPreferredDuration() { return preferredDuration; }
    public void setPreferredDuration(final long duration) { this.preferredDuration = duration; }
    public boolean isEased() { return eased; }
    public void setEased(final boolean eased) { this.eased = eased; }
    /** The node the morph keeps in view; null for none. */
    public LayoutNode getFocusNode() { return focusNode; }
    public void setFocusNode(final LayoutNode node) { this.focusNode = node; }
    /** Whether the view slides to the centre of the layout. */
    public boolean isSmoothViewTransform() { return smoothViewTransform; }
    public void setSmoothViewTransform(final boolean smooth) { this.smoothViewTransform = smooth; }
    /** Whether the zoom and viewport stay as they are. */
    public boolean isKeepZoomFactor() { return keepZoomFactor; }
    public void setKeepZoomFactor(final boolean keep) { this.keepZoomFactor = keep; }
    public boolean isEdgeLabelAnimationEnabled() { return edgeLabelAnimationEnabled; }
    public void setEdgeLabelAnimationEnabled(final boolean enabled) { this.edgeLabelAnimationEnabled = enabled; }
    public boolean isNodeLabelAnimationEnabled() { return nodeLabelAnimationEnabled; }
    public void setNodeLabelAnimationEnabled(final boolean enabled) { this.nodeLabelAnimationEnabled = enabled; }
}
