// Stand-in for the host platform's PsiRecordComponent.
package com.intellij.psi;

public interface PsiRecordComponent extends PsiMember, PsiVariable {
}
