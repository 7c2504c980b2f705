package app.routing.polyline;

/**
 * Puts the runner's graph into update mode and refreshes its views (run on the event thread).
 */
public class BeginUpdateTask implements Runnable {
  private final LayoutRunner runner;

  public BeginUpdateTask(LayoutRunner runner) {
    this.runner = runner;
  }

  public void run() {
    LayoutRunner.graphOf(runner).beginUpdate();
    // Update mode is begun before the views are refreshed; Axis ends it.
    LayoutRunner.graphOf(runner).updateViews();
  }
}
