// Stand-in for the host platform's ModulesCombo: a combo box of modules.
package com.intellij.application.options;

import com.intellij.openapi.module.Module;

public interface ModulesCombo {
  Module getSelectedModule();

  void setSelectedModule(Module module);

  void setModules(java.util.Collection<? extends Module> modules);
}
