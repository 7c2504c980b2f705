// Stand-in for the host platform's Filter.
package com.intellij.execution.filters;

public interface Filter {
}
