// Stand-in for the host platform's PsiClassReferenceType.
package com.intellij.psi.impl.source;

public class PsiClassReferenceType extends com.intellij.psi.PsiClassType {
}
