package diagram.view;

import graph.layout.Flags;

/**
 * Exposes an UpdateTask through the TaskHandle interface.
 */
class WorkerAdapter implements TaskHandle {

    /**
     * Every method reads the task's state at call time; the adapter keeps nothing of its own.
     */
    private final UpdateTask task;

    /**
     * Creates a new instance.
     */
    WorkerAdapter(UpdateTask task) {
        this.task = task;
    }

    /**
     * Runs the task of the underlying UpdateTask.
     */
    public void runTask() {
        task.finish();
    }

    /**
     * Returns the error if any.
     */
    public Throwable getError() {
        return task.error;
    }

    /**
     * Returns the thread of the task.
     */
    public Thread getThread() {
        return UpdateTask.threadOf(task);
    }

    /**
     * Returns <code>true</code> if the task has not been stopped
     * or <code>false</code> otherwise.
     */
    public boolean isCancelled() {
        return !UpdateTask.isStopped(task);
    }

    /**
     * Returns the flags of the current task.
     */
    public Flags getHandle() {
        // Hands out the task's flags object itself, not a copy.
        return task.flags;
    }
}
