/*
 * Wraps a delegate so that repeated start calls start it only once, and stop reaches it only after
 * a start. Updates and the duration pass straight through.
 */
package graph.animation;

final class OnceAnimator implements Listener {
    OnceAnimator(final Listener delegate) {
        this.delegate = delegate;
        this.started = false;
    }
    
    public void start() {
        if (!this.started) {
            this.delegate.start();
            
            this.started = true;
        }
    }
    
    /**
     * Updates are forwarded even before start or after stop.
     */
    public void update(final double progress) {
        this.delegate.update(progress);
    }
    
    public void stop() {
        if (this.started) {
            this.delegate.stop();
            
            this.started = false;
        }
    }
    
    public long getDuration() {
        return this.delegate.getDuration();
    }

    private final Listener delegate;
    
    private boolean started;            
}
