package app.routing.polyline;

/**
 * Ends the update mode of the runner's graph (run on the event thread).
 */
public class Axis implements Runnable {
  private final LayoutRunner runner;

  public Axis(LayoutRunner runner) {
    this.runner = runner;
  }

  public void run() {
    // Ends the update mode that BeginUpdateTask began on the same graph.
    LayoutRunner.graphOf(runner).endUpdate();
  }
}
