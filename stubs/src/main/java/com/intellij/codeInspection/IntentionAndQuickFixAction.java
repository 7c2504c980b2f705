// Stand-in for the host platform's IntentionAndQuickFixAction.
package com.intellij.codeInspection;

public class IntentionAndQuickFixAction {
}
