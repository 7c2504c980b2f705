// Stand-in for the host platform's IntentionAction.
package com.intellij.codeInsight.intention;

public interface IntentionAction {
}
