/*
 * Keeps the EditModel's mirror structure in step with graph events, dispatching on the numeric
 * event type. Node creation adds a mirror node linked to the graph's group node and records the
 * pair in both directions. Removal drops the mirror. Type 2 re-homes an item in the hierarchy, and
 * a moved node list is reattached under a mirror group. Apart from removal, each handled case
 * fires a HierarchyEvent whose byte code identifies the change.
 */
package app.graph.grouping;

import app.reflect.Graph2;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

class HierarchyGraphListener implements GraphListener
{
  private final EditModel model;

  HierarchyGraphListener(final EditModel model)
  {
    this.model = model;
  }

  public void onGraphEvent(GraphEvent evt)
  {
    int type = evt.getType();
    switch (type) {
    default:
      return;

    // Types 6 and 0 share this path. A fresh mirror node is created for the item and linked to the
    // node that stands for the item's graph.
    case 6: // '\006'
      // Fall through

    case 0: // '\0'
    {
      app.reflect.LayoutNode item = (app.reflect.LayoutNode) evt.getItem();
      app.reflect.Graph2 graph = evt.getGraph();
      app.reflect.LayoutNode groupNode = (app.reflect.LayoutNode)EditModel.getGraphNodeMap(model).get(graph);
      app.reflect.LayoutNode newNode = EditModel.getEditor(model).createNode();
      // Both maps are written so the mirror can be found from the item and the item from the
      // mirror. Removal uses the first map, and the adjacency iterators use the second.
      EditModel.getNewNodeMap(model).put(item, newNode);
      EditModel.getOriginalMap(model).put(newNode, item);
      EditModel.getEditor(model).linkNodes(newNode, groupNode);
      model.fireHierarchyEvent(new HierarchyEvent(
        model, (byte) 0,
        evt.getGraph(), evt.getItem()));
      return;
    }

    case 12: // '\f'
      model.fireHierarchyEvent(new HierarchyEvent(model, (byte) 10, null, null));
      if(!EditModel.FLAG) {
        return;
      }
      // Fall through

    case 13: // '\r'
      model.fireHierarchyEvent(new HierarchyEvent(model, (byte) 11, null, null));
      return;

    case 3: // '\003'
    {
      app.reflect.LayoutNode realNode = (app.reflect.LayoutNode) evt.getItem();
      // The mirror is found through the new-node map, then both the mirror and its map entry are
      // dropped, so a later lookup for this item finds nothing.
      app.reflect.LayoutNode node = (app.reflect.LayoutNode)EditModel.getNewNodeMap(model).get(realNode);
      EditModel.getEditor(model).removeNode(node);
      EditModel.getNewNodeMap(model).remove(realNode);
      return;
    }

    case 2: // '\002'
    {
      app.reflect.LayoutNode childNode = (app.reflect.LayoutNode) evt.getItem();
      // A group item first passes its children to setChildren and is unlinked as a group before it
      // is placed.
      if(model.isGroupNode(childNode)) {
        model.setChildren(new TNodeList(model.getChildren(childNode)));
        model.unlinkGroup(childNode);
      }
      LayoutNode parent = model.getGroupNode(childNode);
      // If the item's group is itself a group node, the item is adopted under the node that
      // represents the event's graph.
      if(model.isGroupNode(parent)) {
        model.adoptChildren(new TNodeList(childNode), model.getNodeForGraph(evt.getGraph()));
      }
      EditModel.getNodesOf(model, evt.getGraph()).addNode((app.reflect.LayoutNode) evt.getItem());
      model.fireHierarchyEvent(new HierarchyEvent(
        model, (byte) 1,
        evt.getGraph(), evt.getItem()));
      return;
    }

    case 11: // '\013'
    {
      app.reflect.TNodeList list = (app.reflect.TNodeList) evt.getItem();
      // An empty list changes nothing and fires no event.
      if(list.size() > 0) {
        Graph2 graph = list.firstElement().getGraph();
        Graph2 newGraph = evt.getGraph();
        LayoutNode group = model.getNodeForGraph(graph);
        LayoutNode newGroup = model.getNodeForGraph(newGraph);
        // If the new group lies below the old one, the mirrors go under the old group's mirror,
        // and the event names the graph of that mirror's parent. Otherwise they go under the
        // mirror of the new group's parent, and the event names the new graph.
        if(model.isDescendantOf(newGroup, group)) {
          LayoutNode mirror = EditModel.getMirrorNode(model, group);
          TNodeList mirrorNodes = EditModel.toNodeList(model, list);
          for(NodeCursor nc = mirrorNodes.toView(); nc.valid(); nc.step()) {

            LayoutNode node = nc.current();
            LayoutNode mirrorNode = EditModel.getMirrorNode(model, node);
            LayoutEdge edge = mirrorNode.getXHead();
            EditModel.reattach(model, mirrorNode, mirror, edge, model.isCollapsed(node));
            if(EditModel.FLAG) {
              break;
            }
          }

          model.fireHierarchyEvent(new HierarchyEvent(
              model, (byte) 3,
              EditModel.getGraphOf(model, EditModel.getParentOf(model, mirror)),
              mirrorNodes));
          return;
        }
        LayoutNode mirror = EditModel.getMirrorNode(model, model.getGroupNode(newGroup));
        TNodeList mirrorNodes = EditModel.toNodeList(model, list);
        for(NodeCursor nc = mirrorNodes.toView(); nc.valid(); nc.step()) {
          LayoutNode node = nc.current();
          LayoutNode mirrorNode = EditModel.getMirrorNode(model, node);
          LayoutEdge edge = mirrorNode.getXHead();
          // Here the last argument is also true for group nodes, while the branch above passes
          // only isCollapsed.
          EditModel.reattach(model, mirrorNode, mirror, edge,
                             model.isCollapsed(node) || model.isGroupNode(node));
          if(EditModel.FLAG) {
            break;
          }
        }

        model.fireHierarchyEvent(new HierarchyEvent(
            model, (byte) 3,
            newGraph, mirrorNodes));
      }
      return;
    }
    }
  }
}
