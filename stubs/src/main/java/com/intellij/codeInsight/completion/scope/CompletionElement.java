// Stand-in for the host platform's CompletionElement.
package com.intellij.codeInsight.completion.scope;

public class CompletionElement {
}
