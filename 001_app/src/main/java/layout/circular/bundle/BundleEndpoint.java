/*
 * Holds the routing data of one endpoint: two rectangles, a node and a direction byte, all set
 * once in the constructor and read back through getters. isForward is true only when the direction
 * is DIR_FORWARD (0).
 */
package layout.circular.bundle;

import app.geom.hull.NodeSource;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;

// 端点的内部表示，包装路由所需的端点信息。
class BundleEndpoint implements NodeSource {
   static final byte DIR_FORWARD = 0;

   static final byte DIR_BACKWARD = 1;

   // 源矩形
   private Rect source;

   // 目标矩形
   private Rect target;

   // 关联的节点
   private LayoutNode node;

   // 路由方向
   private byte direction;

   BundleEndpoint(Rect source, Rect targetNode,
                  LayoutNode node2, byte direction) {
      this.source = source;
      this.target = targetNode;
      this.node = node2;

      this.direction = direction;
   }

   public boolean isForward() {
      return direction == BundleEndpoint.DIR_FORWARD;
   }

   public LayoutNode getNode2() {
      return node;
   }

   public Rect getTarget() {
      return target;
   }

   /**
    * getNode returns the source rectangle, not a node; the LayoutNode comes from getNode2.
    */
   public Rect getNode() {
      return source;
   }
}
