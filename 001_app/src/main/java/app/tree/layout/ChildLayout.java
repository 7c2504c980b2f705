package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.graph.ItemMarker;
import java.util.HashSet;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.List;

import app.layout.extras.LayoutGraph2;
import app.reflect.TNodeList;

public class ChildLayout {
  private LayoutGraph2 c0_1;

  private TNodeList c0_0;

  public static final Object DEFAULT_KEY = "app.tree.layout.ChildLayout.DEFAULT_KEY";

  public LayoutGraph2 graph;

  public Object groups;

  public TNodeList nodes;

  public List buckets;

  public ChildLayout(TNodeList a0, LayoutGraph2 a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  protected Object target;

  protected Object hasGroups;

  protected boolean isActive() {
    return false;
  }

  protected Object edgeKey(LayoutEdge a0, boolean a1) {
    return null;
  }

  protected Object PLACEHOLDER;

  protected Object SizeUtils;

  protected Object mapSourceNode(LayoutNode a0) {
    return null;
  }

  protected Object edgeMap;

  protected Object node;

  protected Object Vec2;

  protected Object anchored;

  protected Object reversible;

  protected Object circular;

  protected void prepare() {
  }

  protected void finish(ItemMarker a0) {
  }

  protected HashSet collectNodes() {
    return null;
  }

  protected Object partial;

  protected Object anchor;

  protected void prepare(ItemMarker a0) {
  }

  protected Object chain;

  protected Object chainNodes;
}
