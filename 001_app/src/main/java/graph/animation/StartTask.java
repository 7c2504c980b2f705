/*
 * Runnable that calls start on the given animator when run.
 */
package graph.animation;

final class StartTask implements Runnable {
    private final Listener animator;
    
    public StartTask(final Listener animator) {
        this.animator = animator;
    }
    
    public void run() {
        this.animator.start();
    }    
}
