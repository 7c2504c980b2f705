// Stand-in for the host platform's InsertHandler.
package com.intellij.codeInsight.completion;

public interface InsertHandler {
}
