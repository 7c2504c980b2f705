// Stand-in for the host platform's PsiMethodMember.
package com.intellij.codeInsight.generation;

public class PsiMethodMember {
}
