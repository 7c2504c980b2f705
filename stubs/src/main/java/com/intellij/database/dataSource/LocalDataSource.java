// Stand-in for the host platform's LocalDataSource.
package com.intellij.database.dataSource;

public interface LocalDataSource {
}
