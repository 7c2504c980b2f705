// Stand-in for the host platform's ModulesProvider: the modules of a project and their root models.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootModel;

public interface ModulesProvider {
  Module[] getModules();

  ModuleRootModel getRootModel(Module module);
}
