// Stand-in for the host's database plug-in: DbPsiFacade, the data sources of a project; the stand-in host has none.
package com.intellij.database.psi;

import com.intellij.openapi.project.Project;

import java.util.List;

public class DbPsiFacade {
  /**
   * A new facade on each call, unlike the host's single project service.
   */
  public static DbPsiFacade getInstance(Project project) { return new DbPsiFacade(); }

  public List<DbDataSource> getDataSources() { return List.of(); }
}
