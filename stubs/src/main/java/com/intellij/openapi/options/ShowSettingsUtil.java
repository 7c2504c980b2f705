// Stand-in for the host platform's ShowSettingsUtil.
package com.intellij.openapi.options;
import javax.swing.JPanel;
import javax.swing.JComponent;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.project.Project;

public class ShowSettingsUtil {
  private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() { return INSTANCE; }

  /** Shows the configurable over this component; the stand-in keeps no dialog sizes, so the key is not used. */
  public boolean editConfigurable(java.awt.Component parent, String dimensionServiceKey, Configurable configurable) {
    return editConfigurable((Project)null, configurable);
  }

  public boolean editConfigurable(Project project, Configurable configurable) {
    JComponent component = configurable.createComponent();
    configurable.reset();
    DialogWrapper dialog = new DialogWrapper(project) {
      {
        setTitle(configurable.getDisplayName());
        init();
      }

      @Override
      protected JComponent createCenterPanel() { return component == null ? new JPanel() : component; }
    };
    boolean ok = dialog.showAndGet();
    try {
      if (ok) configurable.apply();
    }
    catch (ConfigurationException e) {
      ok = false;
    }
    finally {
      configurable.disposeUIResources();
    }
    return ok;
  }

  /** Opens the registered settings page with this display name; the stand-in host shows that page alone, and nothing without one. */
  /** Opens the settings at the page of the class; the stand-in host shows no dialogs. */
  public <T extends Configurable> void showSettingsDialog(Project project, Class<T> configurableClass) { }

  public void showSettingsDialog(Project project, String nameToSelect) {
    for (String point : java.util.List.of("com.intellij.projectConfigurable", "com.intellij.applicationConfigurable")) {
      for (Object extension : standin.host.Extensions.get(point)) {
        if (extension instanceof Configurable configurable && nameToSelect.equals(configurable.getDisplayName())) {
          editConfigurable(project, configurable);
          return;
        }
      }
    }
  }

  /** Opens the pages of the groups, one after the other; the stand-in host edits each as its own dialog. */
  public void showSettingsDialog(Project project, com.intellij.openapi.options.ex.ConfigurableGroup... groups) {
    for (com.intellij.openapi.options.ex.ConfigurableGroup group : groups) {
      for (Configurable configurable : group.getConfigurables()) editConfigurable(project, configurable);
    }
  }
}
