// Stand-in for the host's database plug-in: LoaderContext, what to load of a data source's model.
package com.intellij.database.util;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.project.Project;

public final class LoaderContext {
  private final Project myProject;
  private final LocalDataSource myDataSource;

  private LoaderContext(Project project, LocalDataSource dataSource) {
    myProject = project;
    myDataSource = dataSource;
  }

  /** Loading of the data source's whole model. */
  public static LoaderContext selectGeneralTask(Project project, LocalDataSource dataSource) { return new LoaderContext(project, dataSource); }

  public Project getProject() { return myProject; }

  public LocalDataSource getDataSource() { return myDataSource; }
}
