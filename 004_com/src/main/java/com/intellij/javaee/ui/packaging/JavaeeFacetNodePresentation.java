package com.intellij.javaee.ui.packaging;

import com.intellij.facet.pointers.FacetPointer;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.packaging.ui.ArtifactEditorContext;
import com.intellij.packaging.ui.TreeNodePresentation;
import com.intellij.ui.SimpleTextAttributes;

/** Shows a facet's classes or resources as "'facet' (module) kind"; a facet that no longer exists shows in red. */
public class JavaeeFacetNodePresentation extends TreeNodePresentation {
  private final ArtifactEditorContext myContext;
  private final FacetPointer<JavaeeFacet> myFacetPointer;
  private final String myKind;

  public JavaeeFacetNodePresentation(ArtifactEditorContext context, FacetPointer<JavaeeFacet> facetPointer, String kind) {
    myContext = context;
    myFacetPointer = facetPointer;
    myKind = kind;
  }

  @Override
  public String getPresentableName() {
    // For example, "'Web' (app) classes", and "<unknown>" when there is no pointer.
    return myFacetPointer == null ? "<unknown>" : "'" + myFacetPointer.getFacetName() + "' (" + myFacetPointer.getModuleName() + ") " + myKind;
  }

  @Override
  public void render(PresentationData presentationData, SimpleTextAttributes mainAttributes, SimpleTextAttributes commentAttributes) {
    // Looked up on every render, so a facet removed later shows as missing.
    JavaeeFacet facet = myFacetPointer == null ? null : myFacetPointer.getFacet();
    // A missing facet gets no icon, and its text is drawn in the error style.
    if (facet != null) presentationData.setIcon(facet.getType().getIcon());
    presentationData.addText(getPresentableName(), facet != null ? mainAttributes : SimpleTextAttributes.ERROR_ATTRIBUTES);
  }

  @Override
  public int getWeight() {
    return 5;
  }
}
