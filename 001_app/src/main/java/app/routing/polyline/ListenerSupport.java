package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

public class ListenerSupport {
  private boolean errorHandled;

  private SelectionListener[] all;

  private DebugFlags c0_0;

  public ListenerSupport(DebugFlags a0) {
    this.c0_0 = a0;
  }

  public void add(SelectionListener a0) {
  }

  public void remove(SelectionListener a0) {
  }

  public SelectionListener[] getAll() {
    return all;
  }

  public void fireStart() {
  }

  public void fireBeforeLayout() {
  }

  public void fireAfterLayout() {
  }

  public void fireEnd() {
  }

  public void notifyError(Throwable a0) {
  }

  public boolean isErrorHandled() {
    return errorHandled;
  }
}
