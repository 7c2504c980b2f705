/*
 * Holds the child animators shared by the sequential and parallel groups. Adds and removes are
 * refused once started is set, and each change sets dirty so subclasses recompute their cached
 * duration on the next getDuration call.
 */
package graph.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic base class for animator groups.
 */
abstract class AnimatorGroup implements CompositeAnimator {
    List    animators = new ArrayList(2);
    
    boolean started = false;
    
    boolean dirty = false;
    
    public boolean isEmpty() {
        return this.animators.isEmpty();
    }
    
    /**
     * A null animator is ignored silently, while the same animator added twice is stored twice.
     */
    public void addAnimator(final Listener animator) {
        if (this.started) {
            throw new java.lang.IllegalStateException();
        }
        
        if (null == animator) {
            return;
        }
        
        this.animators.add(animator);
        
        this.dirty = true;
    }
    
    public void removeAnimator(final Listener animator) {
        if (this.started) {
            throw new java.lang.IllegalStateException();
        }
        
        if (null == animator) {
            return ;
        }
        
        this.animators.remove(animator);
        
        this.dirty = true;
    }
}
