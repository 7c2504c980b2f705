// Stand-in for the host platform's ConfigurableGroup: settings pages shown together, here the registered ones.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class ConfigurableGroup {
  private final List<Configurable> configurables = new ArrayList<>();

  /** The project's registered settings pages, and the IDE's when asked. */
  public ConfigurableGroup(Project project, boolean withIdeSettings) {
    List<String> points = withIdeSettings ? List.of("com.intellij.projectConfigurable", "com.intellij.applicationConfigurable")
                                          : List.of("com.intellij.projectConfigurable");
    for (String point : points) {
      for (Object extension : standin.host.Extensions.get(point)) {
        if (extension instanceof Configurable configurable) configurables.add(configurable);
      }
    }
  }

  public Configurable[] getConfigurables() { return configurables.toArray(new Configurable[0]); }
}
