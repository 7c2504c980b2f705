package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import java.util.ArrayList;
import java.util.List;

public class EdgeInfoDelegee {
  private ArrayList extraPoints;

  private List bendPoints;

  private boolean segmentCount;

  private Object cellInfos;

  private boolean edge;

  public Object sourceCells;

  public Object targetCells;

  public static RoutedSegment getSegment(int a0) {
    return null;
  }

  public boolean getEdge() {
    return edge;
  }

  public RoutedSegment getSegment(int a0) {
    return null;
  }

  public Object getCellInfos() {
    return cellInfos;
  }

  public boolean getSegmentCount() {
    return segmentCount;
  }

  public List getBendPoints() {
    return bendPoints;
  }

  public ArrayList getExtraPoints() {
    return extraPoints;
  }
}
