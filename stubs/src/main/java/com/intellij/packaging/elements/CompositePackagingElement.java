// Stand-in for the host platform's CompositePackagingElement: a packaging element with children: a directory or an archive.
package com.intellij.packaging.elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CompositePackagingElement<S> extends PackagingElement<S> {
  private final List<PackagingElement<?>> children = new ArrayList<>();

  protected CompositePackagingElement(PackagingElementType<?> type) { super(type); }

  public abstract String getName();

  public List<PackagingElement<?>> getChildren() { return children; }

  /** Adds the element unless an equal one is there; returns the one in the tree. */
  public <T extends PackagingElement<?>> T addOrFindChild(T child) {
    for (PackagingElement<?> existing : children) {
      if (existing.isEqualTo(child)) {
        if (existing instanceof CompositePackagingElement<?> composite && child instanceof CompositePackagingElement<?> added) {
          composite.addOrFindChildren(added.getChildren());
        }
        @SuppressWarnings("unchecked") T found = (T)existing;
        return found;
      }
    }
    children.add(child);
    return child;
  }

  public List<? extends PackagingElement<?>> addOrFindChildren(Collection<? extends PackagingElement<?>> elements) {
    List<PackagingElement<?>> result = new ArrayList<>();
    for (PackagingElement<?> element : new ArrayList<>(elements)) result.add(addOrFindChild(element));
    return result;
  }

  public void removeChild(PackagingElement<?> child) { children.remove(child); }

  public void removeChildren(Collection<? extends PackagingElement<?>> elements) { children.removeAll(elements); }

  public void removeAllChildren() { children.clear(); }

  /** Moves the child at index by delta places (-1 moves it up). */
  public void moveChild(int index, int delta) {
    PackagingElement<?> child = children.remove(index);
    children.add(index + delta, child);
  }

  /** The workspace-model entity of this layout. */
  public com.intellij.java.workspace.entities.CompositePackagingElementEntity.Builder<? extends com.intellij.java.workspace.entities.CompositePackagingElementEntity>
  getOrAddEntityBuilder(com.intellij.platform.workspace.storage.MutableEntityStorage storage, com.intellij.platform.workspace.storage.EntitySource source,
                        com.intellij.openapi.project.Project project) {
    // This stub ignores storage and project and always creates a new builder; the platform's looks
    // up an existing entity in the storage first.
    return com.intellij.java.workspace.entities.CompositePackagingElementEntity.create(this, source);
  }

  public CompositePackagingElement<?> findCompositeChild(String name) {
    for (PackagingElement<?> child : children) {
      if (child instanceof CompositePackagingElement<?> composite && name.equals(composite.getName())) return composite;
    }
    return null;
  }
}
