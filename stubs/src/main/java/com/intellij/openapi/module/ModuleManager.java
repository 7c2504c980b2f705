// Stand-in for the host platform's ModuleManager.
package com.intellij.openapi.module;

public abstract class ModuleManager {
  private static final ModuleManager EMPTY = new ModuleManager() { };

  /** The stand-in host has no module model, so every project's manager is an empty one. */
  public static ModuleManager getInstance(com.intellij.openapi.project.Project project) { return EMPTY; }

  public Module[] getModules() { return new Module[0]; }

  public Module findModuleByName(String name) {
    for (Module module : getModules()) if (module.getName().equals(name)) return module;
    return null;
  }
}
