package com.intellij.javaee.module.view.common.editor;

import com.intellij.facet.Facet;
import com.intellij.facet.pointers.FacetPointer;
import com.intellij.facet.pointers.FacetPointersManager;
import com.intellij.javaee.module.components.FrameworkElementAsVirtualFileImpl;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A facet opened as a file, so that its settings show in an editor tab. */
public class FacetAsVirtualFileImpl extends FrameworkElementAsVirtualFileImpl<Facet<?>> {
  private static final String ELEMENT_TYPE = "facet";

  public FacetAsVirtualFileImpl(@NotNull FacetPointer<Facet<?>> facetPointer) {
    // The facet's name serves as the element name, under the element type "facet".
    super(facetPointer, ELEMENT_TYPE, facetPointer.getFacetName());
  }

  /** The file for this facet. */
  public static @Nullable FacetAsVirtualFileImpl fileByPath(Facet<?> facet) {
    // Returns null for no facet or a disposed one, so no pointer is made for it.
    if (facet == null || facet.isDisposed()) return null;
    // Each call makes a new file object from a new pointer in the facet's project.
    return new FacetAsVirtualFileImpl(FacetPointersManager.getInstance(facet.getModule().getProject()).create(facet));
  }

  @Override
  public @NotNull String getPresentableName() {
    // For example, facet "Web" in module "app" gives "Web (app)".
    return getFacetName() + " (" + getModuleName() + ")";
  }

  @Override
  protected Icon getIcon() {
    Facet<?> facet = findFacet();
    // There is no icon when the facet is gone or has no type.
    return facet == null || facet.getType() == null ? null : facet.getType().getIcon();
  }
}
