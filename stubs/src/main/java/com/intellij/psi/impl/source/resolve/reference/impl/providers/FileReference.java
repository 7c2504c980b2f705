// Stand-in for the host platform's FileReference: one segment of a file path in an element.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

public class FileReference implements PsiReference {
  private final FileReferenceSet myFileReferenceSet;
  private final TextRange myRange;
  private final int myIndex;
  private final String myText;

  public FileReference(FileReferenceSet fileReferenceSet, TextRange range, int index, String text) {
    myFileReferenceSet = fileReferenceSet;
    myRange = range;
    myIndex = index;
    myText = text;
  }

  public FileReferenceSet getFileReferenceSet() { return myFileReferenceSet; }

  @Override
  public PsiElement getElement() { return myFileReferenceSet.getElement(); }

  @Override
  public TextRange getRangeInElement() { return myRange; }

  public int getIndex() { return myIndex; }

  public String getText() { return myText; }

  public boolean isLast() { return myFileReferenceSet.getLastReference() == this; }

  /** The name of the file to create for this segment. */
  public String getFileNameToCreate() { return myText; }

  /** The file or folder the segment names; the stand-in host resolves no paths. */
  @Override
  public com.intellij.psi.PsiFileSystemItem resolve() { return null; }
}
