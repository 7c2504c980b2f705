// Stand-in for the host platform's FileContextUtil: the element a file was made from, such as the host of injected text.
package com.intellij.psi.impl.source.resolve;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class FileContextUtil {
  public static final Key<PsiElement> INJECTED_IN_ELEMENT = Key.create("injectedIn");

  /** The host of an injected file, or null. */
  public static PsiElement getFileContext(PsiFile file) { return file == null ? null : file.getUserData(INJECTED_IN_ELEMENT); }
}
