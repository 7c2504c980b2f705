/*
 * Extends SegmentTracker so that lists larger than the minimum segment size are buffered. They are
 * flushed together once createEntry has been called threshold times since the last flush.
 */
package graph.layout;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import java.util.Iterator;

class SampledSegment extends SegmentTracker {
  final SampleBuffer buffer;
  int threshold;
  int sampleCount;
  private final RadialLayout layout;

  SampledSegment(RadialLayout layout, Graph2 pvertOnlyLayoutGraph) {
    super(layout, pvertOnlyLayoutGraph);
    this.layout = layout;

    sampleCount = 0;

    // Threshold is round(sqrt(nodeCount × sample factor)), cut to round(nodeCount/15) when fewer
    // than 15 nodes per sample would result, so 100 nodes with factor 4 give 20, then 7.
    threshold = (int)Math.round(Math.sqrt(pvertOnlyLayoutGraph.nodeCount() * RadialLayout.getSampleFactor(layout)));

    if (pvertOnlyLayoutGraph.nodeCount() / (double)threshold < 15.0D) {
      threshold = Math.round(pvertOnlyLayoutGraph.nodeCount() / 15.0F);
    }

    buffer = new SampleBuffer(threshold);
  }

  void clearBuffer() {
    buffer.clear();
  }

  LayoutEdge createEntry() {
    sampleCount += 1;
    return super.createEntry();
  }

  TNodeList[] recordAndSelect(TNodeList remainingNodes, Mapping nodeToEdgeMap) {
    // Takes the list out of the buffer before the base class handles it.
    buffer.remove(remainingNodes);
    return super.recordAndSelect(remainingNodes, nodeToEdgeMap);
  }

  void insertEntry(TNodeList remainingNodes) {
    boolean flag = Flags.active;
    entries.set(entryIndex.getInt(remainingNodes.firstElement()), remainingNodes);

    if (remainingNodes.size() > Math.max(RadialLayout.getMinSegmentSize(layout), 1)) {
      buffer.add(remainingNodes);

      if (sampleCount < threshold)
      {
        return;
      }

      // enough entries were created: flush every buffered list and start over
      Iterator iterator = buffer.iterator();
      while (true) {
        if (iterator.hasNext()) {
          TNodeList bufferedNodes = (TNodeList)iterator.next();
          flushEntry(bufferedNodes);

          if (flag) {
            break;
          }

          continue;
        }

        sampleCount = 0;
        buffer.clear();
        break;
      }

      if (!flag) {
        return;
      }
    }

    // Lists at or below the size limit leave the buffer and are finished at once.
    buffer.remove(remainingNodes);

    finishEntry(remainingNodes);
  }
}
