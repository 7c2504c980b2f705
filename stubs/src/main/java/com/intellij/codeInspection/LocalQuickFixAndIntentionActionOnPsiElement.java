// Stand-in for the host platform's LocalQuickFixAndIntentionActionOnPsiElement.
package com.intellij.codeInspection;

public class LocalQuickFixAndIntentionActionOnPsiElement {
}
