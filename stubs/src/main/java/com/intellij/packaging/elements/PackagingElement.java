// Stand-in for the host platform's PackagingElement: one element of an artifact's layout.
package com.intellij.packaging.elements;

import com.intellij.openapi.components.PersistentStateComponent;

public abstract class PackagingElement<S> implements PersistentStateComponent<S> {
  private final PackagingElementType<?> type;

  protected PackagingElement(PackagingElementType<?> type) { this.type = type; }

  public final PackagingElementType<?> getType() { return type; }

  /**
   * Abstract in the platform; this stub falls back to equals.
   */
  public boolean isEqualTo(PackagingElement<?> element) { return equals(element); }

  public PackagingElementOutputKind getFilesKind(PackagingElementResolvingContext context) { return PackagingElementOutputKind.OTHER; }
}
