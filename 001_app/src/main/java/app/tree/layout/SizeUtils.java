package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

public class SizeUtils {
  public static double nodeWidth(Object a0, Object a1) {  // return SizeUtils.nodeWidth(graph, node) * 0.5;
    return 0;
  }

  public static Object configSize(Object a0) {  // builder.setStyle( SizeUtils.configSize( config ) );
    return null;
  }

  public static Point2 centerOf(Object a0, Object a1) {  // Point2 center = SizeUtils.centerOf( next.getNodes(), graph );
    return null;
  }

  public static VectorD toVector(Object a0) {  // VectorD d = SizeUtils.toVector( point );
    return null;
  }

  public static ValueReader getStyle(Object a0) {  // ValueReader valuereader = SizeUtils.getStyle( childlayout );
    return null;
  }

  public static void computeSpacing(Object a0) {  // SizeUtils.computeSpacing( config );
  }

  public static void computeSpacing(Object a0, Object a1, Object a2, Object a3) {  // SizeUtils.computeSpacing( config, graph, groups, false );
  }

  public static double computeSpacing(Object a0, Object a1) {  // SizeUtils.computeSpacing( graph, centerNode ) +
    return 0;
  }

  public static Object difference(Object a0) {  // VectorD.normalize( SizeUtils.difference( graph.getNodeCenter( refNode ),
    return null;
  }

  public static double computeSize(Object a0, Object a1, Object a2, Object a3) {  // double lAggregatedSize = SizeUtils.computeSize( config, graph, nodes, false );
    return 0;
  }

  public static Object vectorBetween(Object a0, Object a1) {  // Vec2 vecA = Vec2.fromPoint( SizeUtils.vectorBetween( srcA, trgA ) );
    return null;
  }

  public static VectorD between(Object a0, Object a1) {  // VectorD rootToAnotherRootVector = SizeUtils.between(this.graph.getNodeCenter(rootNode), isSingleChil
    return null;
  }

  public static Object baseSize(Object a0) {  // minSize = Math.max(SizeUtils.baseSize(context), SizeUtils.groupSize(context, graph,
    return null;
  }

  public static Object groupSize(Object a0, Object a1) {  // minSize = Math.max(SizeUtils.baseSize(context), SizeUtils.groupSize(context, graph,
    return null;
  }

  public static VectorD direction(Object a0, Object a1) {  // VectorD direction = SizeUtils.direction(target, desiredPos);
    return null;
  }

  public void nodeExtent(LayoutGraph2 a0, LayoutNode a1) {
  }
}
