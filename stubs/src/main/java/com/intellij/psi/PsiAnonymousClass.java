// Stand-in for the host platform's PsiAnonymousClass: a class declared and instantiated in one expression.
package com.intellij.psi;

public interface PsiAnonymousClass extends PsiClass {
}
