// Stand-in for the host's database plug-in: DbImplUtilCore, the PSI of model objects.
package com.intellij.database.util;

import com.intellij.database.model.DasObject;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElement;

public final class DbImplUtilCore {
  /** The objects of the data source that the user sees, depth first: schemas, tables, columns... */
  public static com.intellij.util.containers.JBIterable<DasObject> traverseVisibleObjects(com.intellij.database.model.DasDataSource dataSource) {
    java.util.List<DasObject> result = new java.util.ArrayList<>();
    java.util.ArrayDeque<DasObject> queue = new java.util.ArrayDeque<>(dataSource.getDasChildren());
    while (!queue.isEmpty()) {
      DasObject object = queue.poll();
      result.add(object);
      queue.addAll(object.getDasChildren());
    }
    return com.intellij.util.containers.JBIterable.from(result);
  }
  /** The PSI of the object in the data source: the object itself when it is one. */
  public static DbElement findElement(DbDataSource dataSource, DasObject object) {
    return object instanceof DbElement element ? element : null;
  }
}
