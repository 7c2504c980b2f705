// Stand-in for the host platform's DbOptionProvider.
package com.intellij.database.dataSource;

public interface DbOptionProvider {
}
