package app.layout.extras;

import app.graph.Action2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

// maps a node to its original object through the holder's node map and,
// if given, the original node provider
class FilteredNodeMap extends Action2 {
  private final ValueReader origNodeProvider;
  private final LayoutDataHolder holder;

  FilteredNodeMap(LayoutDataHolder holder, ValueReader origNodeProvider) {
    this.holder = holder;
    this.origNodeProvider = origNodeProvider;
  }

  public Object get(Object theobj) {
    Object result = null;
    // Objects that are not nodes, and nodes with no entry in the source map, give null. A null
    // from origNodeProvider is passed on as is.
    if (theobj instanceof LayoutNode) {
      Object suspect = LayoutDataHolder.getNodeSourceMap(holder).get(theobj);
      if (suspect != null) {
        if (origNodeProvider != null)
          result = origNodeProvider.get(suspect);
        else
          result = suspect;
      }
    }
    return result;
  }
}
