// Stand-in for the host platform's PsiJvmModifiersOwner.
package com.intellij.psi;

public interface PsiJvmModifiersOwner extends PsiModifierListOwner {
}
