// Stand-in for the host's diagram plug-in: DiagramEdgeBase, an edge that holds its ends and relationship.
package com.intellij.diagram;

public abstract class DiagramEdgeBase<T> implements DiagramEdge<T> {
  private final DiagramNode<T> source;
  private final DiagramNode<T> target;
  private final DiagramRelationshipInfo relationship;

  protected DiagramEdgeBase(DiagramNode<T> source, DiagramNode<T> target, DiagramRelationshipInfo relationship) {
    this.source = source;
    this.target = target;
    this.relationship = relationship;
  }

  @Override
  public DiagramNode<T> getSource() { return source; }

  @Override
  public DiagramNode<T> getTarget() { return target; }

  @Override
  public DiagramRelationshipInfo getRelationship() { return relationship; }
}
