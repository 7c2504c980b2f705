/*
 * Runnable that delivers one AnimationEvent to every listener in the given array, in index order,
 * when run.
 */
package graph.animation;

class EventDispatchTask implements Runnable {
    EventDispatchTask(final CellModel owner, final AnimationListener[] listeners, final AnimationEvent event) {
        this.owner = owner;
        // The array reference is kept as passed, so later changes to its elements show up in the
        // dispatch.
        this.listeners = listeners;
        this.event      = event;
    }
    
    public void run() {
        for (int i = 0, n = listeners.length; i < n; ++i) {
            listeners[i].onEvent(this.event);
        }
    }
    
    private final AnimationListener[] listeners;
    
    private final AnimationEvent event;

    private final CellModel owner;
}
