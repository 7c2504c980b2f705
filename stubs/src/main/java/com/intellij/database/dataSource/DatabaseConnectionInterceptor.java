// Stand-in for the host platform's DatabaseConnectionInterceptor.
package com.intellij.database.dataSource;

public interface DatabaseConnectionInterceptor {
}
