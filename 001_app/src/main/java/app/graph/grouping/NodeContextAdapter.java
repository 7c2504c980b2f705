/*
 * Presents a RadialLayout as a NodeContext by passing every call straight to it: source and target
 * nodes, property reads, and attribute reads and writes, with setAttribute returning whatever the
 * layout returns.
 */
package app.graph.grouping;

import app.reflect.LayoutNode;

final class NodeContextAdapter implements NodeContext {
  private final RadialLayout delegate;

  NodeContextAdapter(RadialLayout source) {
    this.delegate = source;
  }

  public LayoutNode getSourceNode() {
    return delegate.getSource();
  }

  public LayoutNode getTargetNode() {
    return delegate.getTarget();
  }

  public Object getProperty(String name) {
    return delegate.getProperty(name);
  }

  public Object getAttribute(String name) {
    return delegate.getAttribute(name);
  }

  public Object setAttribute(String key, Object value) {
    return delegate.setAttribute(key, value);
  }
}
