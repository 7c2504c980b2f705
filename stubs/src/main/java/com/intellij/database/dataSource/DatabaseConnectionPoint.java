// Stand-in for the host platform's DatabaseConnectionPoint.
package com.intellij.database.dataSource;

public interface DatabaseConnectionPoint {
}
