// Stand-in for the host platform's PackagingElementResolvingContext: what packaging elements are resolved against: the project and its artifacts.
package com.intellij.packaging.elements;

import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.ArtifactModel;

public interface PackagingElementResolvingContext {
  Project getProject();

  ArtifactModel getArtifactModel();

  default com.intellij.openapi.roots.ui.configuration.ModulesProvider getModulesProvider() {
    return com.intellij.openapi.roots.ui.configuration.DefaultModulesProvider.createForProject(getProject());
  }
}
