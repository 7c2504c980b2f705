// Stand-in for the host platform's DefaultActionGroup.
package com.intellij.openapi.actionSystem;

public class DefaultActionGroup extends ActionGroup {
  private final java.util.List<AnAction> children = new java.util.concurrent.CopyOnWriteArrayList<>();

  public DefaultActionGroup() { }

  public DefaultActionGroup(String name, String description, javax.swing.Icon icon) {
    getTemplatePresentation().setText(name);
    getTemplatePresentation().setDescription(description);
    getTemplatePresentation().setIcon(icon);
  }

  public void addAll(java.util.Collection<? extends AnAction> actions) { children.addAll(actions); }

  public void addAll(ActionGroup group) { children.addAll(java.util.List.of(group.getChildren(null))); }

  public AnAction[] getChildActionsOrStubs() { return children.toArray(EMPTY_ARRAY); }

  public DefaultActionGroup(java.util.List<? extends AnAction> actions) { children.addAll(actions); }

  public DefaultActionGroup(AnAction... actions) { children.addAll(java.util.List.of(actions)); }

  public void add(AnAction action) { children.add(action); }

  private final java.util.Map<AnAction, Constraints> constraints = new java.util.concurrent.ConcurrentHashMap<>();

  public void add(AnAction action, Constraints constraint) {
    // Always appended; the platform places the child by the constraint's anchor.
    children.add(action);
    constraints.put(action, constraint);
  }

  /** Where the child was put when it was added; null when it was just appended. */
  public Constraints getConstraints(AnAction action) { return constraints.get(action); }

  public final void addAction(AnAction action) { children.add(action); }

  public final void addAll(AnAction... actions) { children.addAll(java.util.List.of(actions)); }

  public final void addSeparator() { children.add(Separator.create()); }

  public final void removeAll() { children.clear(); }

  public void remove(AnAction action) { children.remove(action); }

  public int getChildrenCount() { return children.size(); }

  public AnAction[] getChildren(ActionManager actionManager) { return children.toArray(EMPTY_ARRAY); }

  @Override
  public AnAction[] getChildren(AnActionEvent e) { return getChildren(ActionManager.getInstance()); }
}
