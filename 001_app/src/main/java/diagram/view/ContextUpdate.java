package diagram.view;

/**
 * A task that runs the update handler if a source is present and then
 * applies the update to the target.
 */
class ContextUpdate implements Runnable {
  /**
   * The task's fields are read when run is called, not when this object is built.
   */
  private final UpdateContext task;
  ContextUpdate(UpdateContext task) {
    this.task = task;
  }
  public void run() {
    // The handler runs only when a source is present; the target is applied in either case.
    if(task.source != null) {
      task.updateHandler.update(task.target, task.source);
    }
    task.apply(task.target);
  }
}
