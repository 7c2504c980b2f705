// Stand-in for the host platform's DataSourceConfigurable.
package com.intellij.database.dataSource;

public interface DataSourceConfigurable {
}
