package app.routing.polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of a layout module: each phase is reported to all of them. An error counts as
 * handled when some listener was told of it.
 */
public class ListenerSupport {
  private final DebugFlags owner;
  private final List<SelectionListener> listeners = new ArrayList<>();
  private boolean errorHandled;

  public ListenerSupport(DebugFlags owner) {
    this.owner = owner;
  }

  public void add(SelectionListener l) {
    listeners.add(l);
  }

  public void remove(SelectionListener l) {
    listeners.remove(l);
  }

  public SelectionListener[] getAll() {
    return listeners.toArray(new SelectionListener[0]);
  }

  private void fire(LayoutEvent e) {
    // Iterates over a copy, so a listener may add or remove listeners while an event is being
    // delivered.
    for (SelectionListener l : getAll()) {
      l.onEvent(e);
    }
  }

  public void fireStart() {
    fire(new LayoutEvent(owner, LayoutEvent.EVENT_START));
  }

  public void fireBeforeLayout() {
    // Before and after layout both send EVENT_STEP, so a listener cannot tell them apart by the
    // event type.
    fire(new LayoutEvent(owner, LayoutEvent.EVENT_STEP));
  }

  public void fireAfterLayout() {
    fire(new LayoutEvent(owner, LayoutEvent.EVENT_STEP));
  }

  public void fireEnd() {
    fire(new LayoutEvent(owner, LayoutEvent.EVENT_END));
  }

  public void notifyError(Throwable t) {
    // Set before firing and overwritten on each error: with no listeners the error counts as
    // unhandled.
    errorHandled = !listeners.isEmpty();
    fire(new LayoutEvent(owner, t));
  }

  public boolean isErrorHandled() {
    return errorHandled;
  }
}
