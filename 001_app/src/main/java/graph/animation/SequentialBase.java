/*
 * Shared timing for the sequential and chain groups: each child owns a slice of overall progress
 * in proportion to its duration. nextAnimator advances the iterator and recomputes the slice
 * bounds, and update rescales progress into the current child's [0,1]. start must run before
 * update, since only nextAnimator sets current.
 */
package graph.animation;

import java.util.Iterator;

/**
 * Base class implementing logic used both by {@link SequentialAnimator}
 * and {@link ChainAnimator}.
 */
abstract class SequentialBase extends AnimatorGroup {
    long    totalDuration = 0;
    
    long    accumulated = 0;
    
    Iterator iterator = null;
    
    Listener current  = null;
    
    /**
     * previousStart and currentProgress are the start and end of the current child's slice in
     * overall progress, and scale is its width. lastProgress is the last offset sent to current.
     */
    double  previousStart    = 0;
    
    double  currentProgress  = 0;
    
    double  scale            = 1.0;
    
    double  lastProgress     = 0;
    
    public void start() {
        this.reset();
        this.iterator = this.animators.iterator();
        this.nextAnimator();
    }
    
    public void update(final double progress) {
        double  offset;
        
        // Example: with children of 100 and 300 ms and the second one current, previousStart is
        // 0.25 and scale is 0.75, so progress 0.625 gives 0.5. Progress of 1.0 or more, or a zero
        // scale, gives 1.0.
        offset = progress < 1.0
               ? 0.0 < this.scale ? (progress - this.previousStart) / this.scale : 1.0
               : 1.0;
        
        if( 1.0 < offset ) offset = 1.0;
        if( 0.0 > offset ) offset = 0.0;
        
        this.current.update(offset);
        
        this.lastProgress = offset;
    }
    
    public void stop() {
        this.reset();
    }
    
    /**
     * Returns the sum of the durations of all child animators.
     */
    public long getDuration() {
        if (this.dirty) {
            this.totalDuration = 0;
            
            final Iterator iterator = this.animators.iterator();
            
            while (iterator.hasNext()) {
                final Listener animator = (Listener) iterator.next();
                
                this.totalDuration += animator.getDuration();
            }
            
            this.dirty = false;
        }
        
        return this.totalDuration;
    }
    
    
    void nextAnimator() {
        this.current = (Listener) this.iterator.next();
        
        final long  duration = this.current.getDuration();
        
        this.accumulated += duration;
        
        final long  total = this.getDuration();
        
        // The equality checks make a single child's scale and the last slice's end exactly 1.0
        // rather than a rounded quotient. A zero total with a zero-duration child also takes the
        // 1.0 branches, so no division by zero happens there.
        this.scale = duration == total ? 1.0 : (double) duration / total;
        
        this.previousStart   = this.currentProgress;
        this.currentProgress = this.accumulated == total 
                             ? 1.0
                             : (double) this.accumulated / total;
    }
    
    private void reset() {
        this.iterator        = null;
        this.current         = null;
        this.accumulated     = 0;
        this.scale           = 1.0;
        this.previousStart   = 0.0;
        this.currentProgress = 0.0;
        this.lastProgress    = 0.0;
    }
}
