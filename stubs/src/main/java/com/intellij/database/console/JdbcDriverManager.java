// Stand-in for the host platform's JdbcDriverManager.
package com.intellij.database.console;

public class JdbcDriverManager {
}
