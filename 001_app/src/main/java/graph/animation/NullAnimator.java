/*
 * Animator whose start, update and stop do nothing, while getDuration reports the fixed duration
 * given at construction, for example as a pause in a sequence.
 */
package graph.animation;

final class NullAnimator implements Listener {
    NullAnimator(final long duration) {
        this.duration = duration;
    }
    
    public void start() {
        
    }

    public void update(final double t) {
        
    }

    public void stop() {
        
    }

    public long getDuration() {
        return this.duration;
    }
    
    private final long duration;
}
