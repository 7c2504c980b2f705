// Stand-in for the host's database plug-in: DbUtil.
package com.intellij.database.util;

import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbPsiFacade;
import com.intellij.openapi.project.Project;
import com.intellij.util.containers.JBIterable;

public final class DbUtil {
  private DbUtil() { }

  public static JBIterable<DbDataSource> getDataSources(Project project) { return JBIterable.from(DbPsiFacade.getInstance(project).getDataSources()); }
}
