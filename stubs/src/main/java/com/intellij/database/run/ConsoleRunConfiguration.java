// Stand-in for the host platform's ConsoleRunConfiguration.
package com.intellij.database.run;

public class ConsoleRunConfiguration {
}
