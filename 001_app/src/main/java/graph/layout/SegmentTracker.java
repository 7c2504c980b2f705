package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Mapping;

import app.reflect.TNodeList;

import app.reflect.Graph2;

public class SegmentTracker {
  private Graph2 c0_1;

  private RadialLayout c0_0;

  public SegmentTracker(RadialLayout a0, Graph2 a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  protected Object entries;

  protected Object entryIndex;

  protected void flushEntry(TNodeList a0) {
  }

  protected void finishEntry(TNodeList a0) {
  }

  protected Object createEntry() {
    return null;
  }

  protected Object recordAndSelect(TNodeList a0, Mapping a1) {
    return null;
  }
}
