// Stand-in for the host's database plug-in: DataSourceStorage, the data sources a project keeps; the stand-in host starts with none.
package com.intellij.database.dataSource;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSourceStorage {
  private static final Key<DataSourceStorage> KEY = Key.create("DataSourceStorage");
  private final List<LocalDataSource> myDataSources = new CopyOnWriteArrayList<>();

  public static synchronized DataSourceStorage getProjectStorage(Project project) {
    DataSourceStorage storage = project.getUserData(KEY);
    if (storage == null) project.putUserData(KEY, storage = new DataSourceStorage());
    return storage;
  }

  public List<LocalDataSource> getDataSources() { return new ArrayList<>(myDataSources); }

  public void removeDataSource(LocalDataSource dataSource) { myDataSources.remove(dataSource); }

  /** Stores the changed data source: replaces the one with its id. */
  public void updateDataSource(LocalDataSource dataSource) {
    myDataSources.replaceAll(ds -> ds.getUniqueId().equals(dataSource.getUniqueId()) ? dataSource : ds);
  }
}
