// Stand-in for the host platform's AbstractTreeNode.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeNode<T> implements com.intellij.pom.Navigatable {

  private final com.intellij.openapi.project.Project myProject;

  private T myValue;

  private AbstractTreeNode<?> myParent;

  private final com.intellij.ide.projectView.PresentationData myPresentation = new com.intellij.ide.projectView.PresentationData();

  protected AbstractTreeNode(com.intellij.openapi.project.Project project, T value) {
    myProject = project;
    myValue = value;
  }

  /** Navigates to what the node shows, when that can be navigated to. */
  @Override
  public void navigate(boolean requestFocus) {
    if (myValue instanceof com.intellij.pom.Navigatable navigatable) navigatable.navigate(requestFocus);
  }

  /** The child nodes, built when asked for. */
  public abstract java.util.Collection<? extends AbstractTreeNode<?>> getChildren();

  /** Fills the presentation of the node: its text, location and icon. */
  protected abstract void update(com.intellij.ide.projectView.PresentationData presentation);

  public final com.intellij.openapi.project.Project getProject() { return myProject; }

  public final T getValue() { return myValue; }

  public final void setValue(T value) { myValue = value; }

  public AbstractTreeNode<?> getParent() { return myParent; }

  public void setParent(AbstractTreeNode<?> parent) { myParent = parent; }

  /** The presentation as update fills it now. */
  public final com.intellij.ide.projectView.PresentationData getPresentation() {
    myPresentation.clear();
    update(myPresentation);
    return myPresentation;
  }

  /** Whether the node stands for the element: by default, when it holds it. */
  public boolean canRepresent(Object element) { return java.util.Objects.equals(getValue(), element); }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;
    return java.util.Objects.equals(myValue, ((AbstractTreeNode<?>)other).myValue);
  }

  @Override
  public int hashCode() { return myValue == null ? 0 : myValue.hashCode(); }

  @Override
  public String toString() {
    com.intellij.ide.projectView.PresentationData presentation = getPresentation();
    if (!presentation.getColoredText().isEmpty()) {
      StringBuilder text = new StringBuilder();
      for (com.intellij.openapi.util.Pair<String, com.intellij.ui.SimpleTextAttributes> fragment : presentation.getColoredText()) text.append(fragment.first);
      return text.toString();
    }
    String text = presentation.getPresentableText();
    return text != null ? text : String.valueOf(myValue);
  }
}
