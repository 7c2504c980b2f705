package graph.animation;

import java.util.Iterator;

/**
 * A parallel animator runs all of its child animators in parallel.
 * <p>
 * All animators will be started at the moment our <code>start()</code>
 * method is called.
 * </p>
 * <p>
 * The animation is regarded complete as soon as the longest animation
 * has completed.
 * </p>
 */
final class ParallelAnimator extends ParallelBase {
    public void start() {
        // Marked started even when empty, so later add or remove calls throw.
        this.started = true;
        
        if (this.animators.isEmpty()) {
            return ;
        }
        
        final Iterator iterator = this.animators.iterator();
        
        while (iterator.hasNext()) {
            final Listener animator = (Listener) iterator.next();
            
            animator.start();
        }
    }
    
    public void update(final double progress) {
        if (this.animators.isEmpty()) {
            return ;
        }
        
        final Iterator iterator = this.animators.iterator();
        
        while (iterator.hasNext()) {
            final Listener animator = (Listener) iterator.next();
            
            // Every child gets the same overall progress, not progress rescaled to its own
            // duration. Stopping is done by ParallelBase, in reverse order.
            animator.update(progress);
        }
    }
}
