package app.layout.extras;

import app.graph.Action2;
import app.reflect.LayoutEdge;

class ChainedLookupMap extends Action2 {
  private final BendConverter bendConverter;

  ChainedLookupMap(BendConverter bendConverter) {
    this.bendConverter = bendConverter;
  }

  // Looks the edge up in the bend owner map; if it is not found there, it is looked up
  // directly in the edge holder, otherwise the found owner is looked up in the edge holder.
  public Object get(Object edge) {
    Object result=BendConverter.getBendOwnerMap(bendConverter).get(edge);
    if (result ==null) {
      result=BendConverter.getEdgeHolder(bendConverter).get(edge);
    }
    else {
      LayoutEdge se=(LayoutEdge)edge;
      // When an owner is found but skipsStartNodeOf is false, the result is null, not the edge's
      // own holder entry.
      if (BendConverter.skipsStartNodeOf(bendConverter,se,BendConverter.getBendOwnerMap(bendConverter))) {
        result=BendConverter.getEdgeHolder(bendConverter).get(result);
      }
      else
        result=null;
    }
    return result;

  }
}
