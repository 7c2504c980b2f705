// Stand-in for the host's diagram plug-in: DiagramVfsResolver, turns diagram elements into saved names and back.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;

public interface DiagramVfsResolver<T> {
  String getQualifiedName(T element);

  T resolveElementByFQN(String fqn, Project project);
}
