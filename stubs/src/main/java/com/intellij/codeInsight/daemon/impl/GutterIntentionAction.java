// Stand-in for the host platform's GutterIntentionAction.
package com.intellij.codeInsight.daemon.impl;

public class GutterIntentionAction implements com.intellij.codeInsight.intention.IntentionAction, com.intellij.codeInsight.intention.PriorityAction {
}
