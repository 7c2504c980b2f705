// Stand-in for the host platform's ComponentsListFocusTraversalPolicy: focus moves through a given list of components.
package com.intellij.util.ui.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.List;

public abstract class ComponentsListFocusTraversalPolicy extends FocusTraversalPolicy {
  protected abstract List<Component> getOrderedComponents();

  @Override
  public Component getComponentAfter(Container root, Component current) { return step(current, 1); }

  @Override
  public Component getComponentBefore(Container root, Component current) { return step(current, -1); }

  @Override
  public Component getFirstComponent(Container root) { return getOrderedComponents().isEmpty() ? null : getOrderedComponents().get(0); }

  @Override
  public Component getLastComponent(Container root) {
    List<Component> components = getOrderedComponents();
    return components.isEmpty() ? null : components.get(components.size() - 1);
  }

  @Override
  public Component getDefaultComponent(Container root) { return getFirstComponent(root); }

  private Component step(Component current, int direction) {
    List<Component> components = getOrderedComponents();
    if (components.isEmpty()) return null;
    int index = components.indexOf(current);
    return components.get(Math.floorMod(index + direction, components.size()));
  }
}
