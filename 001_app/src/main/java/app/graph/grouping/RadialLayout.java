package app.graph.grouping;

import app.reflect.LayoutNode;

import java.util.HashMap;
import java.util.Map;

/**
 * The record of an inter-edge: the real source and target nodes the edge stands for, and its attributes (kept in
 * one map, which properties read too).
 */
class RadialLayout {
  private LayoutNode source;
  private LayoutNode target;
  /**
   * One map serves both attributes and properties, so getProperty sees what setAttribute stored.
   */
  private final Map attributes = new HashMap();

  RadialLayout(LayoutNode source, LayoutNode target) {
    this.source = source;
    this.target = target;
  }

  LayoutNode getSource() {
    return source;
  }

  LayoutNode getTarget() {
    return target;
  }

  void setEnds(LayoutNode source, LayoutNode target) {
    this.source = source;
    this.target = target;
  }

  Map getAttributes() {
    return attributes;
  }

  Object getProperty(String name) {
    return attributes.get(name);
  }

  Object getAttribute(String name) {
    return attributes.get(name);
  }

  Object setAttribute(String key, Object value) {
    // Returns the value replaced, or null when the key was new.
    return attributes.put(key, value);
  }
}
