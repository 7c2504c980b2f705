// Stand-in for the host platform's ModuleClasspathCombo: the combo box of the module whose classpath a run uses.
package com.intellij.execution.ui;

import com.intellij.application.options.ModulesCombo;
import com.intellij.openapi.module.Module;

import javax.swing.JComboBox;
import java.util.Collection;

public class ModuleClasspathCombo extends JComboBox<Module> implements ModulesCombo {
  @Override
  public Module getSelectedModule() { return (Module)getSelectedItem(); }

  @Override
  public void setSelectedModule(Module module) {
    if (module != null && ((javax.swing.DefaultComboBoxModel<Module>)getModel()).getIndexOf(module) < 0) addItem(module);
    setSelectedItem(module);
  }

  @Override
  public void setModules(Collection<? extends Module> modules) {
    removeAllItems();
    for (Module module : modules) addItem(module);
  }
}
