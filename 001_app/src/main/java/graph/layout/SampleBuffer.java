package graph.layout;

import app.reflect.TNodeList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The node sets a sampled segment keeps, at most as many as its capacity (the oldest goes first).
 */
public class SampleBuffer {
  private final int capacity;
  private final List<TNodeList> samples = new ArrayList<>();

  public SampleBuffer(int capacity) {
    this.capacity = capacity;
  }

  public void clear() {
    samples.clear();
  }

  public void add(TNodeList nodes) {
    samples.add(nodes);
    // Drops from the front until the size fits; a capacity of 0 or less keeps nothing, and the
    // isEmpty test ends the loop then.
    while (samples.size() > capacity && !samples.isEmpty()) {
      samples.remove(0);
    }
  }

  public void remove(TNodeList nodes) {
    // Removes only the first equal entry.
    samples.remove(nodes);
  }

  public Iterator iterator() {
    return samples.iterator();
  }
}
