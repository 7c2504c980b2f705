package app.graph.grouping;

import java.util.ArrayList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event held back during a batch: its kind says which listener method it goes to
 * (0 removed, 1 inserted, 2 changed, other: structure changed).
 */
final class PendingEvent
{
  final TreeModelEvent event;
  private final byte kind;

  PendingEvent(TreeModelEvent event, byte kind)
  {
    this.event = event;
    this.kind = kind;
  }

  void dispatch(ArrayList listeners)
  {
    // Loops over a copy, so listeners may add or remove listeners during dispatch.
    for (Object o : listeners.toArray())
    {
      TreeModelListener l = (TreeModelListener) o;
      switch (kind)
      {
        case 0: l.treeNodesRemoved(event); break;
        case 1: l.treeNodesInserted(event); break;
        case 2: l.treeNodesChanged(event); break;
        // Any kind outside 0 to 2 counts as a structure change.
        default: l.treeStructureChanged(event); break;
      }
    }
  }
}
