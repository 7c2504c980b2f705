package diagram.view;

/** Drops the player of a finished layout task (run on the event dispatch thread). */
class ClearHandler implements Runnable {
    private final ImageLoadTask task;

    ClearHandler(ImageLoadTask task) {
        this.task = task;
    }

    public void run() {
        // Only the task's pending request is cleared; nothing else in the task changes.
        ImageLoadTask.setPendingRequest(task, null);
    }
}
