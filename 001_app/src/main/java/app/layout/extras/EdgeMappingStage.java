package app.layout.extras;

import app.graph.NetworkConfig;
import app.common.MappingStage;
import layout.grouping.GroupingKeys;
import app.reflect.NodeValueMap;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.util.HashMap;
import java.util.Map;

/**
 * A mapping stage that also transfers the grouping information (group flags, node ids
 * and parent node ids) from one graph to the other.
 *
 * @see layout.grouping.GroupingKeys
 */
public class EdgeMappingStage extends MappingStage {
  private ValueReader selectionMap;
  private ValueReader nodeIds;
  private ValueReader reverseMap;

  private NodeValueMap sourceFlags;
  private NodeValueMap targetPoints;
  private NodeValueMap cornerPoints;

  /**
   * Creates a new instance that uses default mapping rules.
   */
  public EdgeMappingStage() {
    this(new DefaultMappingConfig());
  }

  /**
   * Creates a new instance that uses the given mapping rules.
   */
  public EdgeMappingStage(NetworkConfig config) {
    super(config);
  }

  protected void initMappings(Graph2 strthis, Graph2 endtime) {
    super.initMappings(strthis, endtime);

    // save strthis information
    selectionMap = strthis.getDataValue(GroupingKeys.GROUP_KEY);
    nodeIds = strthis.getDataValue(GroupingKeys.NODE_ID_KEY);
    reverseMap = strthis.getDataValue(GroupingKeys.PARENT_NODE_ID_KEY);

    // Grouping data is mapped only when all three keys have data; otherwise the maps stay null and
    // the later steps do nothing.
    if (selectionMap != null && nodeIds != null && reverseMap != null) {
      // create new maps for endtime
      sourceFlags = (NodeValueMap) endtime.getDataValue(GroupingKeys.GROUP_KEY);
      targetPoints = (NodeValueMap) endtime.getDataValue(GroupingKeys.NODE_ID_KEY);
      cornerPoints = (NodeValueMap) endtime.getDataValue(GroupingKeys.PARENT_NODE_ID_KEY);

      // Data already registered on the target graph is reused, and maps are created only for
      // missing keys.
      if (sourceFlags == null) {
        endtime.setDataValue(GroupingKeys.GROUP_KEY, sourceFlags = endtime.createDataMap());
      }
      if (targetPoints == null) {
        endtime.setDataValue(GroupingKeys.NODE_ID_KEY, targetPoints = endtime.createDataMap());
      }
      if (cornerPoints == null) {
        endtime.setDataValue(GroupingKeys.PARENT_NODE_ID_KEY, cornerPoints = endtime.createDataMap());
      }
    }
  }

  protected void transferAssignments(Graph2 strthis, Graph2 endtime, Map sourceToTarget, Map targhetToSource) {
    super.transferAssignments(strthis, endtime, sourceToTarget, targhetToSource);

    // Parent ids can only be resolved after every node has been copied, so this runs here and not
    // in copyEdgeAttributes.
    if (targetPoints != null) {

      // fast lookup for strthis node IDs
      final HashMap id2Node = new HashMap();
      {
        NodeCursor cursor = strthis.nodeCursor();
        while (cursor.valid()) {
          final LayoutNode n = cursor.current();
          // A node id that occurs more than once keeps only the last node with it.
          id2Node.put(nodeIds.get(n), n);
          cursor.advance();
        }
      }

      // restore parent assignments
      NodeCursor cursor = strthis.nodeCursor();
      while (cursor.valid()) {
        final LayoutNode strthisNode = cursor.current();
        final LayoutNode victimNode = (LayoutNode) sourceToTarget.get(strthisNode);

        // The parent is found by looking up the parent id among the source ids and then mapping
        // that node to the target graph; a missing parent yields null and the node gets no parent
        // id.
        final LayoutNode oldTarget = (LayoutNode) sourceToTarget.get((LayoutNode) id2Node.get(reverseMap.get(strthisNode)));

        if (victimNode != null && oldTarget != null) {
          // The parent id is the id already assigned to the mapped parent node, which by default
          // is that node itself.
          cornerPoints.put(victimNode, targetPoints.get(oldTarget));
        }
        cursor.advance();
      }
    }
    // Clearing the fields keeps data of one mapping run out of the next.
    cornerPoints = null;
    targetPoints = null;
    sourceFlags = null;
    reverseMap = null;
    nodeIds = null;
    selectionMap = null;
  }

  protected void copyEdgeAttributes(LayoutNode strthisNode, LayoutNode victimNode) {
    super.copyEdgeAttributes(strthisNode, victimNode);

    if (nodeIds != null && targetPoints != null) {
      final Object targetId = nodeIds.get(strthisNode);
      // Ids and group flags are written only while grouping data is being mapped.
      targetPoints.put(victimNode, mapTargetNode(targetId, victimNode));
      sourceFlags.put(victimNode, selectionMap.getBool(strthisNode));
    }
  }

  /**
   * Maps the ID of a strthis node onto the ID to use for the corresponding endtime node.
   * <p>
   * The default implementation returns <code>endtimeNode</code> itself.
   * </p>
   *
   * @param strthisTargetNodeId ID of the strthis node
   * @param endtimeNode node that gets the ID
   * @return ID to use for <code>endtimeNode</code>
   */
  protected Object mapTargetNode(Object strthisTargetNodeId, LayoutNode endtimeNode) {
    return endtimeNode;
  }
}
