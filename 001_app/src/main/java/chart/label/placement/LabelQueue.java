package chart.label.placement;

import app.ds.IndexedDoubleHeap;
import app.reflect.Graph2;
import app.reflect.Mapping;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * Priority queue of nodes keyed by the quality values stored in a mapping.
 */
final class LabelQueue implements SearchQueue
{
  private final Mapping valueMap;
  private final IndexedDoubleHeap queue;

  public LabelQueue(Graph2 gr, Mapping valueMap)
  {
    this.valueMap = valueMap;
    this.queue = new IndexedDoubleHeap(gr);
  }

  public void addAll(TNodeList labelPositions)
  {
    NodeCursor it = labelPositions.toView();
    while (it.ok()) {
      add(it.node());
      it.next();
    }
  }

  public void add(LayoutNode oi)
  {
    // The key is -100 minus the quality, so a higher quality gives a lower key. The queue's
    // ordering is the reverse of the quality ordering.
    queue.insert(oi, -100 - valueMap.getDouble(oi));
  }

  public void remove(LayoutNode oi)
  {
    queue.remove(oi);
  }

  public boolean hasNext()
  {
    return !queue.isEmpty();
  }

  public LayoutNode next()
  {
    return queue.poll();
  }

  /**
   * Stores the new quality value for the node and updates its key in the queue.
   */
  public void update(LayoutNode oi, double mQuality)
  {
    // Keeps the mapping and the heap key consistent. Both use the same -100 offset as add.
    valueMap.setDouble(oi, mQuality);
    queue.changeKey(oi, -100 - mQuality);
  }


  // SearchQueue's names for the members above.
  public void initialize(TNodeList nodes)
  {
    addAll(nodes);
  }

  public void push(LayoutNode n)
  {
    add(n);
  }

  public LayoutNode poll()
  {
    return next();
  }

  /** Gives the node the new quality; the queue keeps serving the best quality first. */
  public void decreaseKey(LayoutNode n, double quality)
  {
    update(n, quality);
  }
}
