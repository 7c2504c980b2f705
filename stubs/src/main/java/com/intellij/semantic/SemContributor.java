// Stand-in for the host platform's SemContributor: registers semantic element providers (extension point semContributor).
package com.intellij.semantic;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

public abstract class SemContributor {
  public static final ExtensionPointName<SemContributor> EP_NAME = ExtensionPointName.create("com.intellij.semContributor");

  public abstract void registerSemProviders(SemRegistrar registrar, Project project);

  public boolean isAvailable(Project project) { return true; }
}
