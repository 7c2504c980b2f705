// Stand-in for the host platform's LocalQuickFixOnPsiElement.
package com.intellij.codeInspection;

public class LocalQuickFixOnPsiElement {
}
