/*
 * Runnable that calls stop on the given animator when run.
 */
package graph.animation;

final class StopTask implements Runnable {
    private final Listener animator;
    
    public StopTask(final Listener animator) {
        this.animator = animator;
    }
    
    public void run() {
        this.animator.stop();
    }    
}
