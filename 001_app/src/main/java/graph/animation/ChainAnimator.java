package graph.animation;

import java.util.Iterator;

/**
 * A chain animator runs its child animators in sequence.
 * <p>
 * Unlike a {@link SequentialAnimator}, it starts all child animators
 * at once and stops all of them at the end, updating them one after another.
 * </p>
 */
final class ChainAnimator extends SequentialBase {
    private ChainAnimator() {
        
    }
    
    /**
     * Unlike SequentialAnimator, every child is started here, before any update.
     */
    public void start() {
        this.started = true;
        
        if (this.animators.isEmpty()) {
            return;
        }
        
        super.start();
        
        final Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            final Listener animator = (Listener) iterator.next();
            
            animator.start();
        }
    }
    
    public void update(final double progress) {
        if (this.animators.isEmpty()) {
            return;
        }
        
        // The comparison is strict, so progress exactly on a boundary stays with the earlier
        // child. Children passed get a final update(1.0) but stay started until stop.
        while (progress > this.currentProgress) {
            if (!this.iterator.hasNext()) {
                break;
            }
            
            if (this.lastProgress < 1.0) {
                this.current.update(1.0);
            }
            
            this.nextAnimator();
        }
        
        super.update(progress);
    }
    
    public void stop() {
        if (this.animators.isEmpty()) {
            this.started = false;
            
            return;
        }
        
        // Stops every child in insertion order, then clears the shared sequence state.
        final Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            final Listener animator = (Listener) iterator.next();
            
            animator.stop();
        }
        
        super.stop();
        
        this.started = false;
    }
    
    ChainAnimator(final AccessMarker marker) {
        this();
    }
}
