// Stand-in for the host platform's AbstractDatabaseConfigurable.
package com.intellij.database.dataSource;

public class AbstractDatabaseConfigurable {
  public static final com.intellij.openapi.actionSystem.DataKey<Object> CONFIGURABLE = com.intellij.openapi.actionSystem.DataKey.create("DatabaseConfigurable");
}
