/*
 * Repeats a delegate across steps. After any update that completes a step while overall progress
 * is still below 1.0, the delegate is stopped and started again, so the next step begins from a
 * fresh start.
 */
package graph.animation;

/**
 * A scaled animator that restarts its delegate after each completed step.
 */
final class ClampedScaledAnimator extends ScaledAnimator {
    public ClampedScaledAnimator(final Listener delegate, final int steps, final long duration) {
        super(delegate, steps, duration);
    }
    
    public void update(final double progress) {
        final int completed = this.completedSteps;
        
        super.update(progress);
        
        if (completed < this.completedSteps && 1.0 > progress) {
            this.delegate.stop();
            this.delegate.start();
        }
    }
}
