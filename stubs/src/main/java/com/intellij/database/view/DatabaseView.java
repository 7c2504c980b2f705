// Stand-in for the host's database plug-in: DatabaseView, the Database tool window's tree; the stand-in keeps its selection.
package com.intellij.database.view;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

public class DatabaseView {
  private static final Key<DatabaseView> KEY = Key.create("DatabaseView");
  private Object mySelected;

  public static synchronized DatabaseView getDatabaseView(Project project) {
    DatabaseView view = project.getUserData(KEY);
    if (view == null) project.putUserData(KEY, view = new DatabaseView());
    return view;
  }

  public Promise<Object> selectNode(Object node) {
    mySelected = node;
    return Promises.resolvedPromise(node);
  }

  /** The view's data: the selected element. */
  public Object getData(String dataId) { return "psi.Element".equals(dataId) ? mySelected : null; }
}
