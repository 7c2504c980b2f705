// Stand-in for the host platform's CompletionServiceImpl.
package com.intellij.codeInsight.completion.impl;

public class CompletionServiceImpl {
}
