// Stand-in for the host platform's PsiElementBaseIntentionAction.
package com.intellij.codeInsight.intention;

public class PsiElementBaseIntentionAction {
}
