/*
 * Runnable that holds a progress value, which is 0 until set, and passes it to the target's update
 * each time it runs, so one task can be run again with new values.
 */
package graph.animation;

final class ProgressTask implements Runnable {
    private final Listener target;
    
    private double value;

    public ProgressTask(final Listener target) {
        this.target = target;
        this.value  = 0;
    }

    public double getValue() {
        return this.value;
    }

    public void setValue(final double value) {
        this.value = value;
    }

    public void run() {
        this.target.update(this.value);
    }
}
