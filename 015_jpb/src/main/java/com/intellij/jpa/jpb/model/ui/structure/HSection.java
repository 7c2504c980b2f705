package com.intellij.jpa.jpb.model.ui.structure;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A node of the structure trees that holds one value. Its children come from getChildrenImpl and are ordered by
 * their OrderSection order; the others keep their place after the ordered ones.
 */
public abstract class HSection<T> extends ProjectViewNode<T> {
  protected HSection(Project project, T value) {
    super(project, value, ViewSettings.DEFAULT);
  }

  protected abstract Collection<AbstractTreeNode<?>> getChildrenImpl();

  @Override
  public @NotNull Collection<AbstractTreeNode<?>> getChildren() {
    // Copied, so the sort never changes the collection that getChildrenImpl returned.
    List<AbstractTreeNode<?>> children = new ArrayList<>(getChildrenImpl());
    // List.sort is stable, so unordered nodes (MAX_VALUE) and equal orders keep getChildrenImpl's
    // order. An OrderSection with order MAX_VALUE ties with the unordered ones.
    children.sort(Comparator.comparingInt(node -> node instanceof OrderSection section ? section.getOrder() : Integer.MAX_VALUE));
    return children;
  }

  /** A section holds no file of its own. */
  @Override
  public boolean contains(@NotNull VirtualFile file) {
    return false;
  }
}
