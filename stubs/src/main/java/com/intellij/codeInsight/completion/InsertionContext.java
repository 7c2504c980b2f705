// Stand-in for the host platform's InsertionContext.
package com.intellij.codeInsight.completion;

public interface InsertionContext {
}
