// Stand-in for the host platform's PsiElementPattern.
package com.intellij.patterns;

public class PsiElementPattern {
}
