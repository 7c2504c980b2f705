// Stand-in for the host platform's PackagingElementType: a kind of packaging element.
package com.intellij.packaging.elements;

import com.intellij.openapi.project.Project;
import java.util.function.Supplier;

public abstract class PackagingElementType<E extends PackagingElement<?>> {
  private final String id;
  private final Supplier<String> presentableName;

  protected PackagingElementType(String id, Supplier<String> presentableName) {
    this.id = id;
    this.presentableName = presentableName;
  }

  public final String getId() { return id; }

  public String getPresentableName() { return presentableName.get(); }

  public abstract E createEmpty(Project project);
}
