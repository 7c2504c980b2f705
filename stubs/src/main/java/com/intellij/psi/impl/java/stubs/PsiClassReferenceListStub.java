// Stand-in for the host platform's PsiClassReferenceListStub: the names in an extends or implements list.
package com.intellij.psi.impl.java.stubs;

public interface PsiClassReferenceListStub {
  String[] getReferencedNames();
}
