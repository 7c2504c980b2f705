/*
 * Parallel group base whose duration is the longest child duration and whose stop stops the
 * children in reverse order of addition.
 */
package graph.animation;

import java.util.Iterator;

/**
 * Base class implementing logic to the ParallelAnimator.
 */
abstract class ParallelBase extends AnimatorGroup {
    long longest = 0;
    
    public void stop() {
        if (this.animators.isEmpty()) {
            this.started = false;
            
            return;
        }
        
        // The reverse order mirrors the start order used by ParallelAnimator, so the last child
        // started is the first stopped.
        for (int i = this.animators.size() - 1; i > -1; --i) {
            ((Listener) this.animators.get(i)).stop();
        }
        
        this.started = false;
    }
    
    /**
     * Returns the longest duration of all child animators.
     */
    public long getDuration() {
        // The longest value is cached and recomputed only after an add or remove sets dirty. An
        // empty group gives 0; for example, children of 200 and 500 ms give 500.
        if (this.dirty) {
            this.longest = 0;
            
            final Iterator iterator = this.animators.iterator();
            
            while (iterator.hasNext()) {
	            final Listener animator = (Listener) iterator.next();
	            
	            final long  duration = animator.getDuration();
	            
	            if( duration > this.longest ) {
		            this.longest = animator.getDuration();
	            }
            }
            
            this.dirty = false;
        }
        
        return this.longest;
    }
}
