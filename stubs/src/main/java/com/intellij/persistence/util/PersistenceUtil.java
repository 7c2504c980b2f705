// Stand-in for the host's JPA plug-in: PersistenceUtil; the data sources bound to an entity's persistence unit, which the stand-in host binds none.
package com.intellij.persistence.util;

import com.intellij.database.psi.DbDataSource;
import com.intellij.psi.PsiClass;

import java.util.List;

public final class PersistenceUtil {
  private PersistenceUtil() { }

  public static List<DbDataSource> getDataSources(PsiClass psiClass) { return List.of(); }
}
