/*
 * Routes the edges of a circular layout as curved bundles and supplies the geometry helpers for
 * that. NodeInfo objects in the nodeInfos mapping link nodes forward, backward or both ways.
 * collectChain, collectPath and selectBundleNeighbor walk those links, so nodeInfos, graph and
 * options must be assigned before these methods run. routeBundles gets an edge's control points
 * from a subclass, turns them into a polyline with sampleSpline and writes the polyline's interior
 * points as bends. bundleEdges instead passes the edges whose BundleInfo is active to a
 * BundlingLayout run.
 */
package layout.circular.bundle;

import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.geom.Vector2;
import app.layout.BundleInfo;
import app.layout.BundlingLayout;
import app.layout.EdgeBends;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.LayoutOptions;
import app.reflect.EdgeCursor;
import app.reflect.XNodeList;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

abstract class CircularBundleRouter implements Layout {
   // 路由方向：正向
   protected static final byte DIR_FORWARD = 0;

   // 路由方向：逆向
   protected static final byte DIR_BACKWARD = 1;

   // 路由方向：双向
   protected static final byte DIR_BOTH = 2;

   // 每个节点的节点信息
   protected Mapping nodeInfos;

   // 要布局的图
   protected LayoutGraph2 graph;

   // 触发路由布局时设置的选项
   protected LayoutOptions options;

   // 边捆绑数据的查找键
   static final Object edgeBundlingKey = "y.layout.circular.BundleLayouter.EDGE_BUNDLING_DPKEY";

   /**
    *   检查边是否参与遍历
    *   @param e 一条边的候选
    *   @return 如果源节点是捆绑节点则为 true
    */
   protected boolean isBundledEdge(LayoutEdge e) {
      // Only the source end is checked, so an edge counts whenever its source qualifies, whatever
      // its target is.
      return isBundleNode(e.getSource());
   }

   /**
    *   检查节点是否已存储在节点信息中。
    *   @param v 节点候选
    *   @返回 如果节点具有有效的节点信息则为真
    */
   protected boolean isBundleNode(LayoutNode v) {
      // A node qualifies only when it has a NodeInfo whose kind is 0. The null test runs first, so
      // getKind is never called for a node that has no entry.
      return getNodeInfo(v) != null && getNodeInfo(v).getKind() == 0;
   }

   /**
    *   为捆绑路由选择两个节点之间最合适的连接线。
    *   @param v1 从中选择合适邻居的节点
    *   @param v2 检查与 v1 的兼容性
    *   @返回 选择的邻居，或 null（如果不存在）
    */
   protected LayoutNode selectBundleNeighbor(LayoutNode v1, LayoutNode v2, byte dir) {
      // The result is v1 when v1's chain holds only v1, else v2 when v2's chain holds only v2,
      // else the first node of v1's chain that is found in v2's chain, or null when the chains
      // share nothing. Example in forward mode: v1's chain [v1, a, b] and v2's chain [v2, b, c]
      // give b, unless the link of v1 or of a already lies in v2's chain.
      LayoutNode v = null;
      TNodeList forwardChain1;
      TNodeList forwardChain2;

      // In forward mode v1's forward chain is paired with v2's backward chain, so the two walks
      // head toward each other. Any other dir compares chains built with DIR_BOTH.
      if (dir == DIR_FORWARD) {
         forwardChain1 = collectChain(v1, DIR_FORWARD);
         forwardChain2 = collectChain(v2, DIR_BACKWARD);

         if (RadialLayout.flag) {
            forwardChain1 = collectChain(v1, DIR_BOTH);
            forwardChain2 = collectChain(v2, DIR_BOTH);
         }
      }
      else {
         forwardChain1 = collectChain(v1, DIR_BOTH);
         forwardChain2 = collectChain(v2, DIR_BOTH);
      }

      // The hash set makes each membership test below a lookup instead of a scan of v2's chain.
      HashSet vSet2 = new HashSet(forwardChain2);

      // 情况一：v1 单独显示（无捆绑组件）
      // 选择 v1
      if (forwardChain1.size() == 1) {
         // collectChain puts its start node first, so a chain of size 1 means the node has no
         // neighbor in that direction.
         v = v1;
      }
      // 情况二：v2单独显示（无捆绑组件）
      // 选择 v2
      else if (forwardChain2.size() == 1) {
         v = v2;
      }
      else {
         for (LayoutNode node : (Iterable<LayoutNode>) forwardChain1) {
            // 另一种情况：v1和v2是捆绑组件的一部分
            if (dir == DIR_FORWARD) {
               // In forward mode a node also matches when the node its NodeInfo links to is in
               // v2's chain. Every node of v1's chain must have a NodeInfo, or getLink cannot be
               // reached.
               if (vSet2.contains(getNodeInfo(node).getLink())
                     || vSet2.contains(node)) {
                  v = node;
                  break;
               }
            } else {
               if (vSet2.contains(node)) {
                  v = node;
                  break;
               }
            }
         }
      }

      return v;
   }

   /**
    *   创建每个节点的节点信息。
    */
   protected void initNodeInfos() {
      // Each visited node gets a new NodeInfo built with argument 1, which replaces any earlier
      // entry, so links stored before this call are lost.
      NodeCursor nc = graph.nodeCursor();

      while (nc.valid()) {
         NodeInfo ni = new NodeInfo(1);
         nodeInfos.set(nc.current(), ni);
         nc.next();

         if (RadialLayout.flag) {
            break;
         }
      }

   }

   /**
    *   收集节点在给定方向上的邻居链。
    *   @param dir 方向常量 DIR_FORWARD 或 DIR_BACKWARD
    *   @return List&lt;LayoutNode&gt; 具有序列中的所有前向邻居
    */
   protected TNodeList collectChain(LayoutNode v, byte dir) {
      TNodeList chain = new TNodeList();
      // The start node is added first, so the chain is never empty. Neighbors follow in link order
      // until getNeighbor returns null.
      chain.add(v);

      LayoutNode nextNode = getNeighbor(v, dir);

      // The walk ends only at a null link, so the links in the chosen direction must not form a
      // cycle, and every node reached needs a NodeInfo.
      while (nextNode != null) {
         if (RadialLayout.flag) {
            return chain;
         }

         chain.add(nextNode);
         nextNode = getNeighbor(nextNode, dir);

         if (RadialLayout.flag) {
            break;
         }
      }

      return chain;
   }

   /**
    *   沿给定方向从 source 走到 target，然后返回路线。
    *   @param dir 方向常量 DIR_FORWARD 或 DIR_BACKWARD
    *   @return List&lt;LayoutNode&gt; 其中包含从 source 到 target 的唯一路线中的所有节点
    */
   protected TNodeList collectPath(LayoutNode source, LayoutNode target, byte dir) {
      TNodeList nextChild = new TNodeList();

      LayoutNode nextNode = source;

      boolean stop = false;

      // Both source and target end up in the list. target must lie on source's chain in direction
      // dir: if the links run out first, nextNode becomes null and the next equals call throws.
      while (!stop) {
         if (RadialLayout.flag) {
            return nextChild;
         }

         nextChild.add(nextNode);

         // Arrival is decided by equals, not identity, and the loop ends on the pass that adds
         // target.
         if (!nextNode.equals(target)) {
            nextNode = getNeighbor(nextNode, dir);
         }
         // 如果已到达目的地
         else {
            stop = true;
         }

         if (RadialLayout.flag) {
            break;
         }
      }

      return nextChild;
   }

   /**
    *   获取节点的节点信息。
    *   @param v 感兴趣的节点
    *   @return 给定节点的存储的节点信息
    */
   protected NodeInfo getNodeInfo(LayoutNode v) {
      // Returns null for a node with no entry. The cast assumes every stored value is a NodeInfo.
      return (NodeInfo) nodeInfos.get(v);
   }

   /**
    *   设置给定节点的节点信息。
    *   @param v 感兴趣的节点
    *   @param ni 给定节点的节点信息
    */
   protected void setNodeInfo(LayoutNode v, NodeInfo ni) {
      nodeInfos.set(v, ni);
   }

   /**
    * Runs a BundlingLayout over those edges from entities whose BundleInfo is active. The cursor
    * is advanced to its end, and the graph parameter is used here rather than the graph field.
    */
   protected void bundleEdges(LayoutGraph2 graph, EdgeCursor entities, double bundlingStrength) {
      // 创建分束工厂
      BundlingLayout fbl = new BundlingLayout();
      fbl.setStrength(bundlingStrength);
      // The marker map is registered under the BundlingLayout's own key, which is how that layout
      // finds the edges to bundle.
      Object key = fbl.getKey();
      // 指定要组合的边以应用路由
      EdgeSettingsMap settings = EdgeDescriptors.create();
      boolean bundle = false;
      // 设置边缘捆绑
      for (EdgeCursor cur = entities; cur.valid(); cur.next()) {
         LayoutEdge edge = cur.current();
         // An edge with no stored BundleInfo gets a default one from getBundleInfo, so options
         // must be set before this runs.
         if (getBundleInfo(graph, edge).isActive()) {
            settings.set(edge, true);
            bundle = true;
         }

         if (RadialLayout.flag) {
            break;
         }
      }

      // 设置设置并应用绑定
      if (bundle) {
         // Settings are attached only when at least one edge was marked. They are removed right
         // after the layout, so later layout runs on this graph do not see them.
         graph.putEdgeSettings(key, settings);
         fbl.doLayout(graph);
         // 清除
         graph.removeEdgeSettings(key);
      }
   }

   /**
    *   如果需要，计算边缘的弯曲路线。
    *   @param graph 要布局的图
    *   @param list 要路由的边
    */
   protected void routeBundles(LayoutGraph2 graph, XNodeList list) {
      if (list == null || list.isEmpty()) {
         return;
      }

      // 遍历所有边以重置其弯曲路线
      for (EdgeCursor e = list.toView(); e.valid(); e.next()) {
         LayoutEdge edge = e.current();
         BundleInfo bi = getBundleInfo(graph, edge);

         // Control points come from the subclass. The strength comes from options, and the
         // reversed flag comes from the edge's BundleInfo, or from the default info when none is
         // stored.
         Point2[] cps = computeControlPoints(edge, options.getBundlingStrength(), bi.isReversed());

         EdgeBends eb = graph.bendsOf(edge);
         // Old bends are cleared first so that the new polyline replaces the previous route
         // instead of extending it.
         eb.clear();
         // Fewer than three control points yield an empty list and no bends. Otherwise the loop
         // below skips the first and last sampled points, so only interior points become bends.
         ArrayList arr = sampleSpline(cps);

         // 添加弯曲点
         for (int i = 1; i < arr.size() - 1; i++) {
            Point2 p = (Point2) arr.get(i);

            eb.addBend(p.x, p.y);

            if (RadialLayout.flag) {
               break;
            }
         }

         if (RadialLayout.flag) {
            return;
         }
      }
   }

   /**
    *   计算给定边的控制点，它预先假定连接节点已经设置了位置。
    *   @param edge 要计算其控制点的航路捆绑边
    *   @param stren 分束强度
    *   @param reverse 路由应该颠倒
    *   @return 一个 Point2 数组
    */
   protected abstract Point2[] computeControlPoints(LayoutEdge edge, double stren, boolean reverse);

   // 在给定方向上的邻居。
   private LayoutNode getNeighbor(LayoutNode v, byte dir) {
      // The node must have a NodeInfo. Any dir other than DIR_FORWARD and DIR_BACKWARD, DIR_BOTH
      // included, reads the both-way link.
      NodeInfo ni = getNodeInfo(v);
      LayoutNode nextNode = null;

      if (dir == CircularBundleRouter.DIR_FORWARD) {
         nextNode = ni.getForward();
      }
      else if (dir == CircularBundleRouter.DIR_BACKWARD) {
         nextNode = ni.getBackward();
      }
      else {
         nextNode = ni.getBoth();
      }

      return nextNode;
   }

   // 在均匀三次 B 样条曲线段上评估点。
   // @param cps 曲线段的四个控制点
   // @param t 要评估曲线的参数
   // @return 曲线上的一个点，在 t 位置
   private static Point2 evaluateCubic(Point2[] cps, double t) {
      // 样条公式：（U）*（M）*（P）/ 6
      // （U）：t 的幂序列（行矩阵 1x4），即 （t^3，t^2，t^1，1）
      // （M）：样条类型的基矩阵（4x4）
      // （P）：控制点元组（4x1）
      double[][] u = { { Math.pow(t, 3), Math.pow(t, 2), Math.pow(t, 1), 1 } };

      // 均匀三次 B 样条的基矩阵：
      double[][] m = {
         {-1, 3, -3, 1},
         {3, -6, 3, 0},
         {-3, 0, 3, 0},
         {1, 4, 1, 0}
      };

      // 计算 UB = （U）*（M）
      double[][] ub = multiplyMatrices(u, m);

      // Each coordinate is handled on its own: a 4x1 column of the control points' x or y values
      // is multiplied by the 1x4 row U·M, which gives a 1x1 result.
      double[][] pX =
            { { cps[0].x }, { cps[1].x }, { cps[2].x }, { cps[3].x } };
      double[][] pY =
            { { cps[0].y }, { cps[1].y }, { cps[2].y }, { cps[3].y } };

      double[][] uX = multiplyMatrices(ub, pX);
      double[][] uY = multiplyMatrices(ub, pY);

      // The basis matrix is six times the true basis, hence the division. Example: t = 0 gives U·M
      // = [1, 4, 1, 0], so the point is (P0 + 4·P1 + P2) / 6; t = 1 gives [0, 1, 4, 1], so it is
      // (P1 + 4·P2 + P3) / 6, which is where a segment shifted by one control point starts.
      double x = uX[0][0] / 6;
      double y = uY[0][0] / 6;

      return new Point2(x, y);
   }

   /**
    *   在二次贝塞尔曲线上评估点。
    *   @param cps 曲线的三个控制点
    *   @param t 要评估曲线的参数
    *   @return 曲线上的一个点，在 t 位置
    */
   private static Point2 evaluateQuadratic(Point2[] cps, double t) {
      // At t = 0 this returns cps[0], at t = 1 it returns cps[2], and t = 0.5 gives (P0 + 2·P1 +
      // P2) / 4. cps[1] pulls the curve toward itself without the curve passing through it in
      // general.
      double x = (1 - t) * (1 - t) * cps[0].x
            + 2 * (1 - t) * t * cps[1].x
            + t * t * cps[2].x;
      double y = (1 - t) * (1 - t) * cps[0].y
            + 2 * (1 - t) * t * cps[1].y
            + t * t * cps[2].y;

      return new Point2(x, y);
   }

   // 乘以两个矩阵：m1 * m2
   // @return 一个维度为 m1.length x m2[0].length 的矩阵
   private static double[][] multiplyMatrices(double[][] m1, double[][] m2) {
      // The result has m1's row count and m2's column count. The inner loop runs over
      // m1[0].length, which must equal m2's row count, and only the first rows set the widths, so
      // both arrays must be rectangular.
      double[][] m = new double[m1.length][m2[0].length];

      for (int i = 0; i < m1.length; i++) {
         for (int j = 0; j < m2[0].length; j++) {
            m[i][j] = 0;

            for (int internalIter = 0; internalIter < m1[0].length; internalIter++) {
               m[i][j] += m1[i][internalIter] * m2[internalIter][j];
            }

            if (RadialLayout.flag) {
               break;
            }
         }

         if (RadialLayout.flag) {
            break;
         }
      }

      return m;
   }

   // 删除彼此接近的点。
   // @return Point2的临时结果列表
   private static ArrayList removeClosePoints(ArrayList arr, double limit) {
      // 在没有删除任何点时停止删除接近点的过程
      boolean done = false;

      // Each pass scans from the start and stops at its first removal, and the next pass starts
      // over. The list is changed in place and also returned. Example with limit 1 and x positions
      // 0, 0.5, 3: the first pass removes 0.5, and the second finds 0 and 3 far enough apart and
      // ends.
      while (!done) {
         boolean changes = false;

         int i = 0;

         // 删除彼此接近的点
         while (i < arr.size() - 1 && !changes) {
            // 计算欧几里得距离并相应地删除点
            if (((Point2) arr.get(i)).distanceTo((Point2) arr.get(i + 1)) < limit) {
               // 删除下一项
               arr.remove(i + 1);
               // Only the later point of a close pair is removed, so the first point of the list
               // is never removed.
               changes = true;
            }

            i++;

            if (RadialLayout.flag) {
               break;
            }
         }

         if (!changes) {
            done = true;

            if (RadialLayout.flag) {
               return arr;
            }
         }
      } // 直到没有删除操作

      return arr;
   }

   /**
    *   修剪起点和终点以缩短曲线。
    *   @param arr 2D点坐标列表
    *   @param limit 离端点的距离，任何小于此位置的点都应删除
    */
   private static void trimOutliers(ArrayList arr, double limit) {
      // A list shorter than three points is left unchanged.
      if (arr.size() < 3) {
         return;
      }

      // 从头到尾删除
      Iterator iter = arr.iterator();
      // The first point stays, and the points right after it are removed while they lie within
      // limit of it. The first point at or beyond limit is read by next but not removed, and that
      // ends the loop.
      Point2 start = (Point2) iter.next();

      // 用一个条件删除所有元素
      while (iter.hasNext() && start.distanceTo((Point2) iter.next()) < limit) {
         iter.remove();

         if (RadialLayout.flag) {
            break;
         }
      }

      // 数组中至少应剩下 3 个点
      if (arr.size() < 3) {
         // When the front trim leaves fewer than three points, the end is not trimmed.
         return;
      }

      // 从尾到头删除
      ListIterator lIter = arr.listIterator(arr.size());
      // The last point stays, and the points before it are removed while they lie within limit of
      // it. Example with limit 5 and x positions 0, 3, 6, 10, 12: the front pass drops 3, the back
      // pass drops 10, and 0, 6, 12 remain.
      Point2 end = (Point2) lIter.previous();

      while (lIter.hasPrevious() && end.distanceTo((Point2) lIter.previous()) < limit) {
         lIter.remove();

         if (RadialLayout.flag) {
            break;
         }
      }

   }

   // 减少指定范围内给定列表中的点数。
   // 通过形成封闭区域的点之间的距离来评估围绕点的冗余。
   // @param tolerance 移除点的阈值，估计点是共线的。
   //       “> 0”的值。 较低的数字意味着较少的点被删除。
   private static ArrayList simplifyPolyline(ArrayList arr,
                                             int start,
                                             int end,
                                             float tolerance) {
      // This is a recursive split like Douglas–Peucker, but each inner point is measured by the
      // absolute signedArea it forms with the range's start and end points instead of by a
      // distance, and tolerance is compared with that value.
      float max = 0;
      int index = start;
      ArrayList result = new ArrayList();

      // 找到到基线的最大距离。 忽略开始和结束
      for (int i = start + 1; i < end; i++) {
         Point2 actual = ((Point2) arr.get(i));

         Point2 startPoint = (Point2) arr.get(start);
         Point2 endPoint = (Point2) arr.get(end);

         float area = (float) Math.abs(MathUtil.signedArea(
               actual.x, actual.y,
               startPoint.x, startPoint.y,
               endPoint.x, endPoint.y));

         // Only a strictly larger value moves index, so among equal values the first one wins.
         // With no inner points, max stays 0.
         if (area > max) {
            index = i;
            max = area;
         }
      }

      // 如果超过公差就再分
      if (max > tolerance) {
         // 递归分割只保留每个分割的公差给定的点
         ArrayList beforeSplit = simplifyPolyline(arr, start, index, tolerance);
         // The split point closes the first range and opens the second, so each recursion works on
         // a shorter span and the split point is kept.
         ArrayList afterSplit = simplifyPolyline(arr, index, end, tolerance);
         // 收集拆分的结果
         result.addAll(beforeSplit);
         result.addAll(afterSplit);
      }
      else {
         // When no inner point exceeds tolerance, only the two range ends are kept.
         result.add(arr.get(start));
         result.add(arr.get(end));
      }

      return result;
   }

   private BundleInfo getBundleInfo(LayoutGraph2 graph, LayoutEdge edge) {
      ValueReader reader = graph.getReader(LayoutOptions.BUNDLE_KEY);
      Object result = null;

      if (reader != null) {
         result = reader.get(edge);

         if (result != null) {
            return (BundleInfo) result;
         }
      }

      // The fallback is a new BundleInfo built from the sample count in options. It is used when
      // the graph has no reader for BUNDLE_KEY or the reader holds no value for the edge, and it
      // is not stored on the graph.
      return new BundleInfo(options.getSampleCount());
   }

   static ArrayList sampleSpline(Point2[] cps) {
      double interpDelta = 1;
      Point2 previousPoint = null;
      Point2 nextPoint = null;
      ArrayList orig = new ArrayList();
      int nPoints = cps.length;

      // Fewer than three control points give an empty list, exactly three give a quadratic Bézier
      // curve, and more give a clamped uniform cubic B-spline.
      if (cps.length < 3) {
         return orig;
      }
      else if (nPoints == 3) {
         double step = 0.01;

         // 在二次样条计算期间填充数组
         orig.add(evaluateQuadratic(cps, 0));

         // Starting from t = 0, the curve is sampled in steps of 0.01 while t is at most 1. Points
         // within 5 of either end are then trimmed, and the rest is simplified with tolerance 1.
         for (double t = step; t <= 1; t += step) {
            Point2 point = evaluateQuadratic(cps, t);

            orig.add(point);

            if (RadialLayout.flag) {
               return simplifyPolyline(orig, 0, orig.size() - 1, 1.0f);
            }
         }

         trimOutliers(orig, 5.0);

         return simplifyPolyline(orig, 0, orig.size() - 1, 1.0f);
      }
      // 否则使用三次样条
      else {
         // 用第一个控制点初始化前三个样条参数
         Point2[] cs = new Point2[4];

         // Filling the first three window slots with cps[0] pins the start: the window [P0, P0,
         // P0, P1] gives (P0 + 4·P0 + P0) / 6 = P0 at t = 0.
         for (int i = 0; i < cs.length - 1; i++) {
            cs[i] = cps[0];

            if (RadialLayout.flag) {
               return simplifyPolyline(orig, 0, orig.size() - 1, 1.0f);
            }
         }

         previousPoint = cs[0];
         // 样条的最后两个值重复
         // 注意：在三次均匀 B 样条的情况下，每四个值就有一个段，样条末尾的两个重复点是有用的
         // 获取插值点的列表
         for (int i = 1; i < cps.length + 2; i++) {
            // Indices past the last control point reuse that point, so the curve finishes on it.
            // Example with P0..P3: the windows are [P0,P0,P0,P1], [P0,P0,P1,P2], [P0,P1,P2,P3],
            // [P1,P2,P3,P3] and [P2,P3,P3,P3], and the last one gives P3 at t = 1.
            if (i < nPoints) {
               cs[3] = cps[i];

               if (RadialLayout.flag) {
                  cs[3] = cps[nPoints - 1];
               }
            }
            else {
               cs[3] = cps[nPoints - 1];
            }

            // Each segment first appends the end point of the segment before it, which is cps[0]
            // for the first segment, and then ten samples.
            orig.add(previousPoint);

            // t takes the whole numbers 1 to 10 and is divided by 10, so the samples fall at 0.1
            // through 1.0 without summed rounding error.
            for (double t = interpDelta; t <= 10; t += interpDelta) {
               nextPoint = evaluateCubic(cs, t / 10);
               orig.add(nextPoint);

               if (RadialLayout.flag) {
                  break;
               }
            }

            previousPoint = nextPoint;
            // Sliding the window by one control point makes the next segment start where this one
            // ended.
            cs[0] = cs[1];
            cs[1] = cs[2];
            cs[2] = cs[3];

            if (RadialLayout.flag) {
               break;
            }
         }

         // Same finishing steps as the quadratic case: trim points within 5 of the ends, then
         // simplify with tolerance 1.
         trimOutliers(orig, 5.0);

         orig = simplifyPolyline(orig, 0, orig.size() - 1, 1.0f);

         return orig;
      }

   }

   static Point2[] interpolatePoints(ArrayList arr, double tension) {
      // The list needs at least one point. Each interior point is blended with the point at the
      // same index fraction on the straight segment from the first to the last point: tension 1
      // keeps the original, and 0 puts it on the segment. Example: with five points, i = 2 is at
      // fraction 0.5, and tension 0.5 lands halfway between the original point and the segment's
      // midpoint.
      Point2[] interpolated = new Point2[arr.size()];
      int nPoints = arr.size() - 1;
      // 首尾两点保持不变
      interpolated[0] = (Point2) arr.get(0);
      interpolated[nPoints] = (Point2) arr.get(nPoints);

      for (int i = 1; i < nPoints; i++) {
         Point2 p = (Point2) arr.get(i);
         // 根据从开头到结尾的百分比，调整 X、Y 的位置。
         double posX = interpolated[0].x + ((double) i / (double) nPoints)
               * (interpolated[nPoints].x - interpolated[0].x);
         double posY = interpolated[0].y + ((double) i / (double) nPoints)
               * (interpolated[nPoints].y - interpolated[0].y);
         posX = tension * p.x + (1 - tension) * posX;
         posY = tension * p.y + (1 - tension) * posY;

         if (RadialLayout.flag) {
            return interpolated;
         }

         interpolated[i] = new Point2(posX, posY);

         if (RadialLayout.flag) {
            break;
         }
      }

      return interpolated;
   }

   static Vector2 blendDirections(Vector2 dir1, Vector2 dir2, double tension) {
      Vector2 dir = dir1;
      double amount = 0;

      // When the angle is at most π, dir1 is rotated; otherwise dir2 is rotated by the angle
      // measured from dir2 to dir1. The rotation is half that angle plus
      // MathUtil.angleFactor(tension), and the result is then normalized.
      if (Vector2.angleBetween(dir1, dir2) <= Math.PI) {
         amount = Vector2.angleBetween(dir1, dir2);
         dir = dir1;

         if (RadialLayout.flag) {
            amount = Vector2.angleBetween(dir2, dir1);
            dir = dir2;
         }
      }
      else {
         amount = Vector2.angleBetween(dir2, dir1);
         dir = dir2;
      }

      dir = dir.rotate(amount / 2 + MathUtil.angleFactor(tension));
      dir.normalize();
      return dir;
   }

   // 计算两条垂线之间的交点。
   // @param points[0] 第一个点上的2D坐标
   // @param points[1] 第二个点的2D坐标
   // @param points[2] 第三点的2D坐标
   // @return 给定三个点 Point2 交点
   static Point2 computeBendPoint(NodeCursor points, LayoutGraph2 graph) {
      // This method advances the cursor. Fewer than two nodes give null, and exactly two give the
      // midpoint of their positions.
      if (points.size() < 2) {
         return null;
      }
      else if (points.size() == 2) {
         Point2 e = graph.getPoint(points.current());
         points.next();
         Point2 f = graph.getPoint(points.current());

         return Point2.midpoint(e, f);
      }
      else {

         Point2 e = graph.getPoint(points.current());
         points.next();
         Point2 f = graph.getPoint(points.current());
         points.next();
         Point2 g = graph.getPoint(points.current());

         // Only the first three nodes are used. The result is where the perpendicular bisectors of
         // e–f and f–g cross, which is the center of the circle through the three positions.
         return MathUtil.intersect(
               Point2.midpoint(e, f),
               Vector2.perpendicular(new Vector2(e, f)),
               Point2.midpoint(f, g),
               Vector2.perpendicular(new Vector2(f, g)));
      }
   }

   // 计算边缘端点的位置。
   // @param v 锚节点
   // @param v2 方向节点
   // @param w 节点宽度
   // @param h 节点高度
   // @param maxBend 最大弯曲
   // @return 边缘端点的正确位置
   static Point2 computeEndpoint(LayoutGraph2 graph, LayoutNode v, LayoutNode v2,
                                 double w, double h, double maxBend) {
      Point2 anchorPoint = graph.getPoint(v);
      Point2 directionPoint = graph.getPoint(v2);
      double translationDist = Math.min(w, h) / 2;
      // 将 X 值移动节点较小尺寸的一半。
      Point2 shiftedPoint = new Point2(anchorPoint.x + translationDist, anchorPoint.y);
      // The reference vector is horizontal, built from the anchor and a point half the node's
      // smaller side to its right. It is rotated by its angle to the anchor–v2 vector, normalized
      // and scaled to maxBend, so the endpoint lies maxBend from the anchor. w and h change only
      // the reference length, and normalizing discards it.
      Vector2 anchorDirection = new Vector2(shiftedPoint, anchorPoint);
      Vector2 edgeDirection = new Vector2(directionPoint, anchorPoint);

      // 计算节点边上的方向
      double angle = Vector2.angleBetween(anchorDirection, edgeDirection);
      // 沿该角度旋转锚向量
      anchorDirection = anchorDirection.rotate(angle);
      anchorDirection.normalize();
      anchorDirection.scale(maxBend);

      // 已知方位角度，直接计算端点位置
      return new Point2(anchorPoint.x + anchorDirection.getX(),
            anchorPoint.y + anchorDirection.getY());
   }
}
