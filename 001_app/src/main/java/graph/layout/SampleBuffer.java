package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.TNodeList;
import java.util.Iterator;

public class SampleBuffer {
  private int c0_0;

  public SampleBuffer(int a0) {
    this.c0_0 = a0;
  }

  public void clear() {
  }

  public void remove(TNodeList a0) {
  }

  public void add(TNodeList a0) {
  }

  public Iterator iterator() {
    return null;
  }
}
