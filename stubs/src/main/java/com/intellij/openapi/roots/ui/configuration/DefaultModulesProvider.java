// Stand-in for the host platform's DefaultModulesProvider: the project's modules, with roots from ModuleRootManager.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ModuleRootModel;
import com.intellij.openapi.vfs.VirtualFile;

public final class DefaultModulesProvider implements ModulesProvider {
  private final Project project;

  public DefaultModulesProvider(Project project) { this.project = project; }

  public static ModulesProvider createForProject(Project project) { return new DefaultModulesProvider(project); }

  @Override
  public Module[] getModules() { return ModuleManager.getInstance(project).getModules(); }

  @Override
  public ModuleRootModel getRootModel(Module module) {
    ModuleRootManager manager = ModuleRootManager.getInstance(module);
    return new ModuleRootModel() {
      @Override
      public Module getModule() { return module; }

      @Override
      public VirtualFile[] getSourceRoots(boolean includingTests) { return manager.getSourceRoots(includingTests); }

      @Override
      public VirtualFile[] getContentRoots() { return manager.getContentRoots(); }
    };
  }
}
