// Stand-in for the host platform's IdeModelsProviderImpl: finds the IDE module of imported module data.
package com.intellij.openapi.externalSystem.service.project;

import com.intellij.openapi.externalSystem.model.project.ModuleData;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

public class IdeModelsProviderImpl {
  private final Project project;

  public IdeModelsProviderImpl(Project project) { this.project = project; }

  public Module findIdeModule(ModuleData module) {
    return ModuleManager.getInstance(project).findModuleByName(module.getExternalName());
  }
}
