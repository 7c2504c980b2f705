/*
 * Runs children strictly one at a time. Each update walks forward past every child whose slice of
 * progress has been passed, finishing it at 1.0, stopping it and starting the next, before
 * SequentialBase maps the progress into the current child.
 */
package graph.animation;

/**
 * A sequential animator runs its child animators one after another.
 * <p>
 * Each child is started only after the previous one has been stopped.
 * </p>
 */
final class SequentialAnimator extends SequentialBase {
    private SequentialAnimator() {
        
    }
    
    public void start() {
        this.started = true;
        
        if (this.animators.isEmpty()) {
            return;
        }
        
        super.start();

        this.current.start();
    }
    
    public void update(final double progress) {
        if (this.animators.isEmpty()) {
            return;
        }
        
        // One call can pass several short children. A lastProgress below 1.0 means the finished
        // child never received its final frame, so it is sent one before it is stopped.
        while (progress >= this.currentProgress && this.iterator.hasNext()) {
            if (this.lastProgress < 1.0) {
                this.current.update(1.0);
            }
            
            this.current.stop();
            
            this.nextAnimator();
            
            this.current.start();
        }
	    
	    super.update(progress);
    }
    
    public void stop() {
        if (this.animators.isEmpty()) {
    	    started = false;
            
            return;
        }
        
        this.current.stop();
        
        super.stop();
        
        this.started = false;
    }
    
    SequentialAnimator(final AccessMarker marker) {
        this();
    }
}
