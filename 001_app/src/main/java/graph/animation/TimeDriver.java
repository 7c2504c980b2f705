/*
 * Drives one animator from wall-clock time. Each advance call turns elapsed milliseconds into
 * progress and updates the animator; on reaching 1.0 it sends a final update of 1.0, stops the
 * animator and returns true.
 */
package graph.animation;

/**
 * Drives a {@link Listener} instance using {@link System#currentTimeMillis()}.
 */
final class TimeDriver {
    TimeDriver(final CellModel owner, final Listener animator) {
    	this.owner = owner;
        this.animator  = animator;
        this.totalTime = -1;
        this.startTime = -1;
    }
    
    boolean advance() {
        double  progress;
        
        // The first call fixes the start time and the total time, which is the duration divided by
        // the owner's time scale; for example, 1000 ms at scale 2 runs for 500 ms. A duration of
        // zero or less ends on the first call.
        if (this.startTime < 0) {
            final long  duration = this.animator.getDuration();
            
            this.totalTime = 0 < duration ? (long) (duration / this.owner.timeScale()) : 0;
            this.startTime = System.currentTimeMillis();
        }
        
        progress = 0 < this.totalTime
                 ? (System.currentTimeMillis() - this.startTime) / (double) this.totalTime
                 : 1.0;
        
        if (progress < 1.0) {
            this.animator.update(progress);
            
            return false;
        } else {
            this.animator.update(1.0);
            this.animator.stop();
            
            return true;
        }        
    }

    private final Listener animator;
    
    private long totalTime;
    
    private long startTime;

    static Listener getAnimator(TimeDriver driver) {
    	return driver.animator;
    }

    private final CellModel owner;
}
