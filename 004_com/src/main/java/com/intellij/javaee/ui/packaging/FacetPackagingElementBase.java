package com.intellij.javaee.ui.packaging;

import com.intellij.facet.pointers.FacetPointer;
import com.intellij.facet.pointers.FacetPointersManager;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.elements.PackagingElementType;
import com.intellij.packaging.ui.ArtifactEditorContext;
import com.intellij.packaging.ui.PackagingElementPresentation;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/** A packaging element that stands for something of a Java EE facet, kept as a pointer to the facet. */
public abstract class FacetPackagingElementBase extends PackagingElement<FacetPackagingElementBase.FacetPackagingElementState> {
  protected final Project myProject;
  /**
   * Not final, because loadState replaces it. Null when no facet is set.
   */
  protected FacetPointer<JavaeeFacet> myFacetPointer;

  protected FacetPackagingElementBase(PackagingElementType type, Project project, @Nullable FacetPointer<JavaeeFacet> facetPointer) {
    super(type);
    myProject = project;
    myFacetPointer = facetPointer;
  }

  public abstract PackagingElementPresentation createPresentation(ArtifactEditorContext context);

  public @Nullable JavaeeFacet findFacet(PackagingElementResolvingContext context) {
    // Returns null when there is no pointer or the pointed facet is not found.
    return myFacetPointer == null ? null : myFacetPointer.getFacet();
  }

  public FacetPointer<JavaeeFacet> getFacetPointer() {
    return myFacetPointer;
  }

  @Override
  public FacetPackagingElementState getState() {
    FacetPackagingElementState state = new FacetPackagingElementState();
    // Only the pointer id is stored, and a missing pointer is stored as null.
    state.FACET = myFacetPointer == null ? null : myFacetPointer.getId();
    return state;
  }

  @Override
  public void loadState(FacetPackagingElementState state) {
    // A null id gives no pointer; otherwise the pointer is rebuilt from the stored id.
    myFacetPointer = state.FACET == null ? null : FacetPointersManager.getInstance(myProject).create(state.FACET);
  }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) {
    // Equal when the type is the same and the facet ids match. Two elements without a pointer are
    // equal.
    return element instanceof FacetPackagingElementBase other && element.getType() == getType()
           && Objects.equals(myFacetPointer == null ? null : myFacetPointer.getId(), other.myFacetPointer == null ? null : other.myFacetPointer.getId());
  }

  /** The stored form: the facet pointer's id. */
  public static class FacetPackagingElementState {
    /**
     * The facet pointer's id, or null when no facet is set.
     */
    public String FACET;
  }
}
