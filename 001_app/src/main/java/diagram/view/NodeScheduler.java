package diagram.view;

import java.util.ArrayList;

/** A pruning traversal that also records the steps it takes. */
class NodeScheduler extends PruningCollector {
    final ArrayList steps = new ArrayList();
}
