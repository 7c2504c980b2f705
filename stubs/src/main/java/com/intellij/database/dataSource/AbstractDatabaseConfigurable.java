// Stand-in for the host platform's AbstractDatabaseConfigurable.
package com.intellij.database.dataSource;

public class AbstractDatabaseConfigurable {
}
