// Stand-in for the host platform's ProjectModelExternalSource: the outside system a part of the project model is imported from.
package com.intellij.openapi.roots;

public interface ProjectModelExternalSource {
  String getDisplayName();

  String getId();
}
