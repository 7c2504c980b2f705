// Stand-in for the host platform's ShowSettingsUtilImpl: the groups of settings pages that the settings dialog shows.
package com.intellij.ide.actions;

import com.intellij.openapi.options.ex.ConfigurableGroup;
import com.intellij.openapi.project.Project;

public class ShowSettingsUtilImpl {
  /** The stand-in host's settings pages in one group: the project's configurables (and the IDE's, when asked). */
  public static ConfigurableGroup[] getConfigurableGroups(Project project, boolean withIdeSettings) {
    return new ConfigurableGroup[]{new ConfigurableGroup(project, withIdeSettings)};
  }
}
