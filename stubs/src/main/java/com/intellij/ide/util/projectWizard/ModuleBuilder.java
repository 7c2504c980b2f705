// Stand-in for the host platform's ModuleBuilder (extension point moduleBuilder): a kind of module that the new-project
// wizard builds, with its steps, and the set-up of the new module's roots when the wizard finishes.
package com.intellij.ide.util.projectWizard;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.vfs.VfsUtilCore;

public abstract class ModuleBuilder {
  private String name;
  private String contentEntryPath;

  /** The new module's name, from the wizard's first page. */
  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  /** The folder of the new module's content root, from the wizard's first page. */
  public String getContentEntryPath() { return contentEntryPath; }

  public void setContentEntryPath(String contentEntryPath) { this.contentEntryPath = contentEntryPath; }

  /** The steps that the wizard shows for this kind of module after its first page. */
  public ModuleWizardStep[] createWizardSteps(WizardContext wizardContext, ModulesProvider modulesProvider) {
    return new ModuleWizardStep[0];
  }

  /** Adds the content entry path to the model as the new module's content root; none when no path is set. */
  protected ContentEntry doAddContentEntry(ModifiableRootModel modifiableRootModel) {
    return contentEntryPath == null ? null : modifiableRootModel.addContentEntry(VfsUtilCore.pathToUrl(contentEntryPath));
  }

  /** Sets up the new module's roots when the wizard finishes. */
  public abstract void setupRootModel(ModifiableRootModel modifiableRootModel) throws ConfigurationException;
}
