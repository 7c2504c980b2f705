// Stand-in for the host platform's ModuleClasspathCombo: the combo box of the module whose classpath a run uses.
package com.intellij.execution.ui;

import com.intellij.application.options.ModuleDescriptionsComboBox;

public class ModuleClasspathCombo extends ModuleDescriptionsComboBox {
}
