// Stand-in for the host platform's CommonJavaParametersPanel: the fields of the VM options, program parameters and
// working directory of a Java run configuration.
package com.intellij.execution.ui;

import com.intellij.execution.configurations.JavaRunConfigurationBase;
import com.intellij.openapi.module.Module;
import com.intellij.ui.PanelWithAnchor;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CommonJavaParametersPanel extends JPanel implements PanelWithAnchor {
  private final JTextField vmParameters = new JTextField();
  private final JTextField programParameters = new JTextField();
  private final JTextField workingDirectory = new JTextField();
  private Module moduleContext;
  private JComponent anchor;

  public CommonJavaParametersPanel() {
    super(new GridLayout(0, 1));
    add(vmParameters);
    add(programParameters);
    add(workingDirectory);
  }

  /** The module whose paths the fields' macros expand to. */
  public void setModuleContext(Module module) { moduleContext = module; }

  public void reset(JavaRunConfigurationBase configuration) {
    vmParameters.setText(nullize(configuration.getVMParameters()));
    programParameters.setText(nullize(configuration.getProgramParameters()));
    workingDirectory.setText(nullize(configuration.getWorkingDirectory()));
  }

  public void applyTo(JavaRunConfigurationBase configuration) {
    configuration.setVMParameters(vmParameters.getText());
    configuration.setProgramParameters(programParameters.getText());
    configuration.setWorkingDirectory(workingDirectory.getText());
  }

  private static String nullize(String text) { return text == null ? "" : text; }

  @Override
  public JComponent getAnchor() { return anchor; }

  @Override
  public void setAnchor(JComponent anchor) { this.anchor = anchor; }
}
