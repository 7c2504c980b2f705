// Stand-in for the host platform's PriorityAction.
package com.intellij.codeInsight.intention;

public interface PriorityAction {
}
