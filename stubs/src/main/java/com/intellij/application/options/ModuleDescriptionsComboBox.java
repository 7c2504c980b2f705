// Stand-in for the host platform's ModuleDescriptionsComboBox: a combo box of the project's modules.
package com.intellij.application.options;

import com.intellij.openapi.module.Module;

import java.util.Collection;

import javax.swing.JComboBox;

public class ModuleDescriptionsComboBox extends JComboBox<Module> implements ModulesCombo {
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
