// Stand-in for the host platform's ClassBrowser: chooses a class for a text field.
package com.intellij.execution.ui;

import com.intellij.openapi.project.Project;

public abstract class ClassBrowser {
  private final Project project;
  private final String title;

  protected ClassBrowser(Project project, String title) {
    this.project = project;
    this.title = title;
  }

  public Project getProject() { return project; }

  public String getTitle() { return title; }

  /** Chooses among the application classes of the selected module. */
  public static class AppClassBrowser extends ClassBrowser {
    private final ConfigurationModuleSelector moduleSelector;

    public AppClassBrowser(Project project, ConfigurationModuleSelector moduleSelector) {
      super(project, "Choose Main Class");
      this.moduleSelector = moduleSelector;
    }

    public ConfigurationModuleSelector getModuleSelector() { return moduleSelector; }
  }

  private javax.swing.JComponent field;

  /** The field whose browse button opens this browser. */
  public ClassBrowser setField(javax.swing.JComponent field) {
    // Only stores the field here. The platform's browser also hooks itself to the field's browse
    // button.
    this.field = field;
    return this;
  }
}
