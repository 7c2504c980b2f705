// Stand-in for the host platform's ConsoleFilterProvider.
package com.intellij.execution.filters;

public interface ConsoleFilterProvider {
}
