/*
 * Wraps an UpdateTask as a Runnable whose run simply calls the task's update method.
 */
package diagram.view;

class DeferredUpdate implements Runnable {
   private final UpdateTask task;

   DeferredUpdate(UpdateTask task) {
      this.task = task;
   }

   public void run() {
      this.task.update();
   }
}
