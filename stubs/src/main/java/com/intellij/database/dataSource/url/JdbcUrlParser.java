// Stand-in for the host platform's JdbcUrlParser.
package com.intellij.database.dataSource.url;

public class JdbcUrlParser {
}
