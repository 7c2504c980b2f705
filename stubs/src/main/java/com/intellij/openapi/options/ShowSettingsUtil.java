// Stand-in for the host platform's ShowSettingsUtil.
package com.intellij.openapi.options;
import javax.swing.JPanel;
import javax.swing.JComponent;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.project.Project;

public class ShowSettingsUtil {
  private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() { return INSTANCE; }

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
}
