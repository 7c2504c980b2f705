// Stand-in for the host platform's JdbcUrlParserUtil.
package com.intellij.database.dataSource.url;

public class JdbcUrlParserUtil {
}
