// Stand-in for the host platform's CodeCompletionHandlerBase.
package com.intellij.codeInsight.completion;

public class CodeCompletionHandlerBase {
}
