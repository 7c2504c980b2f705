package layout.circular.bundle;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

class EndpointPair {
   // 定义边的源
   LayoutNode source;

   // 定义边的目标
   LayoutNode target;

   /**
    * Positions are read from the owner's current graph on every call, never cached.
    */
   private final GraphHolder owner;

   // 创建端点对。
   // @param source 此端点表示的边缘的源节点
   // @param target 此端点表示的边缘的目标节点
   EndpointPair(GraphHolder owner, LayoutNode source, LayoutNode target) {
      this.owner = owner;
      this.source = source;
      this.target = target;
   }

   // 比较两个端点在屏幕上的距离。
   // @param reference 距离阈值；不大于 0 时检查两端点位置是否相同
   // @return 如果两端点的距离小于参数值，则为 true
   boolean isCloserThan(double reference) {
      LayoutGraph2 graph = owner.getGraph();

      if (reference > 0) {
         return graph.getPosition(source).distanceTo(graph.getPosition(target)) < reference;
      }
      else {
         // A non-positive threshold switches to an exact position equality test.
         return Rect.equalPoints(graph.getPosition(source), graph.getPosition(target));
      }
   }
}
