package app.layout.planar;
// h26b draft: members from their callers; bodies still to write.

import app.graph.edgeorder.EdgeOrderSupport;
import app.graph.edgeorder.EmbeddingResult;
import app.layout.core.EdgeInfo;
import app.layout.view.EdgeGroup;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

public class GraphPath {
  private Object embedding;

  private Graph2 graph;

  private Graph2 c0_0;

  public GraphPath(Graph2 a0) {
    this.c0_0 = a0;
  }

  public Graph2 getGraph() {
    return graph;
  }

  public void addListener(EdgeOrderSupport a0) {
  }

  public LayoutEdge getOpposite(LayoutEdge a0) {
    return null;
  }

  public EdgeInfo getEdgeInfo(LayoutEdge a0) {
    return null;
  }

  public LayoutEdge getPartner(LayoutEdge a0) {
    return null;
  }

  public void reset() {
  }

  public boolean isIncoming(LayoutEdge a0) {
    return false;
  }

  public boolean contains(LayoutNode a0) {
    return false;
  }

  public EdgeGroup getGroup(LayoutEdge a0) {
    return false;
  }

  public void registerEdge(LayoutEdge a0) {
  }

  public Object getEmbedding() {
    return embedding;
  }

  public Object getTwin(LayoutEdge a0) {
    return null;
  }

  public void attach(EmbeddingResult a0) {
  }

  public void update() {
  }

  public void detach(EmbeddingResult a0) {
  }

  public LayoutEdge getNextEdge(LayoutEdge a0) {
    return null;
  }

  public void insertEdgeFirst(LayoutEdge a0) {
  }

  public Object mapEdge(LayoutEdge a0) {
    return null;
  }

  public void rebuild() {
  }

  public void applyEdges(XNodeList a0) {
  }

  public EdgeCursor getEdgesOf(LayoutEdge a0) {
    return null;
  }

  public void restoreEdges() {
  }

  public void clearEmbedding() {
  }

  public double getLength(LayoutEdge a0) {
    return 0;
  }

  public void release() {
  }

  public void insertEdge(EdgeGroup a0, LayoutEdge a1, LayoutEdge a2, LayoutEdge a3) {
  }

  public void insertEdgeBetween(LayoutEdge a0, Object a1, Object a2) {
  }
}
