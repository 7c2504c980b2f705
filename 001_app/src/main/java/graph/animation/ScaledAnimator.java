/*
 * Runs a delegate once per step over the full progress range. Progress in [0,1] is split into
 * equal slices, one per step, and each slice is mapped back to [0,1] for the delegate.
 */
package graph.animation;

/**
 * Animator used to scale another animator in time and possibly repeat it.
 */
class ScaledAnimator implements Listener {
    final Listener delegate;
    
    final int steps;
    
    final long duration;
    
    int completedSteps;
    
    double stepSize;
    
    ScaledAnimator(final Listener delegate, final int steps, final long duration) {
        this.delegate = delegate;
        this.steps    = steps;
        this.duration = duration;
        
        this.completedSteps = 0;
        this.stepSize       = 0;
    }

    /**
     * stepSize is set only here, so update relies on start having run first; for example, 4 steps
     * give 0.25.
     */
    public void start() {
        this.completedSteps = 0;
        this.stepSize       = 1.0 / this.steps;
        
        this.delegate.start();
    }
    
    public void update(final double progress) {
        // Example with 4 steps and completedSteps 1: progress 0.375 gives (0.375 - 0.25) / 0.25 =
        // 0.5. The clamps turn overshoot into 1.0 and earlier progress into 0.0.
        double  offset = (progress - this.completedSteps * this.stepSize) / this.stepSize;
        
        if (1.0 < offset) {
            offset = 1.0;
        }
        
        if (0.0 > offset) {
            offset = 0.0;
        }
        
        this.delegate.update(offset);
        
        // A step counts as done only once its offset reaches 1.0, and at most one step advances
        // per call, so a jump across several slices is counted over later updates.
        if (1.0 <= offset) {
            ++this.completedSteps;
        }
    }
    
    public void stop() {
        this.delegate.stop();
        
        this.completedSteps = 0;
        this.stepSize       = 1.0;
    }
    
    public long getDuration() {
        return this.duration;
    }
}
