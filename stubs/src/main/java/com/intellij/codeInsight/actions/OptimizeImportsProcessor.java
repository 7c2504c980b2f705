// Stand-in for the host platform's OptimizeImportsProcessor.
package com.intellij.codeInsight.actions;

public class OptimizeImportsProcessor {
}
