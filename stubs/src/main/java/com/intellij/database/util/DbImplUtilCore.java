// Stand-in for the host's database plug-in: DbImplUtilCore, the PSI of model objects.
package com.intellij.database.util;

import com.intellij.database.model.DasObject;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElement;

public final class DbImplUtilCore {
  /** The PSI of the object in the data source: the object itself when it is one. */
  public static DbElement findElement(DbDataSource dataSource, DasObject object) {
    return object instanceof DbElement element ? element : null;
  }
}
