// Stand-in for the host's database plug-in: DatabaseDriverManager, the drivers the IDE knows; the stand-in host knows none.
package com.intellij.database.dataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseDriverManager {
  private static final DatabaseDriverManager INSTANCE = new DatabaseDriverManager();
  private final List<DatabaseDriver> myDrivers = new CopyOnWriteArrayList<>();

  public static DatabaseDriverManager getInstance() { return INSTANCE; }

  public List<DatabaseDriver> getDrivers() { return myDrivers; }
}
