// Stand-in for the host platform's PackageChooserDialog: picks a package of the project.
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiPackage;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class PackageChooserDialog extends DialogWrapper {
  private final Project project;
  /**
   * A typed name stands in for the host's tree of packages.
   */
  private final JTextField packageField = new JTextField();

  public PackageChooserDialog(String title, Project project) {
    super(project);
    this.project = project;
    setTitle(title);
    init();
  }

  @Override
  protected JComponent createCenterPanel() { return packageField; }

  public void selectPackage(String qualifiedName) { packageField.setText(qualifiedName); }

  public PsiPackage getSelectedPackage() { return JavaPsiFacade.getInstance(project).findPackage(packageField.getText().trim()); }
}
