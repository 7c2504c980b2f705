// Stand-in for the host platform's FileReferenceSet: the references of the segments of a path in an element.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class FileReferenceSet {
  private final String myPathString;
  private final PsiElement myElement;
  private final int myStartInElement;
  private final List<FileReference> myReferences = new ArrayList<>();

  public FileReferenceSet(String pathString, PsiElement element, int startInElement) {
    myPathString = pathString;
    myElement = element;
    myStartInElement = startInElement;
    int offset = 0;
    String[] segments = pathString.split("/", -1);
    for (int i = 0; i < segments.length; i++) {
      myReferences.add(new FileReference(this, new com.intellij.openapi.util.TextRange(startInElement + offset, startInElement + offset + segments[i].length()), i, segments[i]));
      offset += segments[i].length() + 1;
    }
  }

  public String getPathString() { return myPathString; }

  public PsiElement getElement() { return myElement; }

  public int getStartInElement() { return myStartInElement; }

  public FileReference getLastReference() { return myReferences.isEmpty() ? null : myReferences.get(myReferences.size() - 1); }
}
