// Stand-in for the host platform's TextConsoleBuilderImpl.
package com.intellij.execution.filters;

public class TextConsoleBuilderImpl {
}
