/*
 * Answers grouping queries for a hierarchic layout by forwarding to a GridLayoutInfo delegate.
 * Nodes, layers, factories and visitors are unwrapped on the way in, and returned nodes and node
 * lists are wrapped on the way out. Hiding group nodes, and assigning edge-group or label nodes,
 * change state on the delegate, and that state stays there until the matching unhide or remove
 * call.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.hierarchic.incremental.GridLayoutInfo;
import app.layout.extras.hierarchic.incremental.NodeVisitor;
import app.layout.extras.hierarchic.incremental.PointIterator;
import app.layout.extras.hierarchic.incremental.SelectEvent;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.GroupingSupport;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;

public class GroupingSupportImpl extends GraphBase implements GroupingSupport{
  private final GridLayoutInfo _delegee;

  public GroupingSupportImpl(final GridLayoutInfo delegee){
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * Paired with unhideGroupNodes; the hidden state lives in the delegate, not in this wrapper.
   */
  public void hideGroupNodes(){
    _delegee.hideGroupNodes();
  }

  public void unhideGroupNodes(){
    _delegee.unhideGroupNodes();
  }

  public double getMinimumGroupDistance(){
    return _delegee.getMinimumGroupDistance();
  }

  public void setMinimumGroupDistance(double _v){
    _delegee.setMinimumGroupDistance(_v);
  }

  public void assignEdgeGroupNodesToGroups(Layers _layers){
    // Paired with removeEdgeGroupAssignment, which takes the same Layers object to undo the
    // assignment.
    _delegee.assignEdgeGroupNodesToGroups(GraphBase.unwrap(_layers,(SelectEvent.class)));
  }

  public void removeEdgeGroupAssignment(Layers _layers){
    _delegee.removeEdgeGroupAssignment(GraphBase.unwrap(_layers,(SelectEvent.class)));
  }

  public boolean isGroupNode(Node _node){
    return _delegee.isGroupNode(GraphBase.unwrap(_node,(LayoutNode.class)));
  }

  public void assignLabelNodesToGroups(Layers _layers, ItemFactory _itemFactory){
    // Unlike the edge-group assignment, this call also needs the item factory, unwrapped to
    // PointIterator.
    _delegee.assignLabelNodesToGroups(GraphBase.unwrap(_layers,(SelectEvent.class)), GraphBase.unwrap(_itemFactory,(PointIterator.class)));
  }

  public boolean isActive(){
    return _delegee.isActive();
  }

  public void visitDecendants(Node _node, Visitor _visitor){
    // The interface spells the name visitDecendants, but it calls the delegate's visitDescendants.
    // The visitor is unwrapped to NodeVisitor, so a caller's visitor must be a wrapper that can be
    // unwrapped this way, such as VisitorImpl.
    _delegee.visitDescendants(GraphBase.unwrap(_node,(LayoutNode.class)), GraphBase.unwrap(_visitor,(NodeVisitor.class)));
  }

  public NodeList getDecendants(Node _node){
    // The delegate's list is wrapped as a NodeList before it is returned, so callers see facade
    // nodes, not delegate nodes.
    return GraphBase.wrap(_delegee.getDescendants(GraphBase.unwrap(_node,(LayoutNode.class))),(NodeList.class));
  }

  public NodeList getChildren(Node _node){
    return GraphBase.wrap(_delegee.getChildren(GraphBase.unwrap(_node,(LayoutNode.class))),(NodeList.class));
  }

  public Node getParentNode(Node _node){
    return GraphBase.wrap(_delegee.getParentNode(GraphBase.unwrap(_node,(LayoutNode.class))),(Node.class));
  }

  public boolean isDescendant(Node _node, Node _node1){
    // The two nodes are forwarded in the order given, and the delegate decides which one is tested
    // as the descendant.
    return _delegee.isDescendant(GraphBase.unwrap(_node,(LayoutNode.class)), GraphBase.unwrap(_node1,(LayoutNode.class)));
  }

  /**
   * Works in the opposite direction to the outer class: it presents a NodeVisitor as a
   * GroupingSupport.Visitor and unwraps both nodes before each visit.
   */
  public static class VisitorImpl extends GraphBase implements GroupingSupport.Visitor{
    private final NodeVisitor _delegee;

    public VisitorImpl(final NodeVisitor delegee){
      super(delegee);
    this._delegee = delegee;
    }

    public void visit(Node _parent, Node _child){
      _delegee.visit(GraphBase.unwrap(_parent,(LayoutNode.class)), GraphBase.unwrap(_child,(LayoutNode.class)));
    }
  }
}
