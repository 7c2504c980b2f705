package com.intellij.javaee.ui.packaging;

import com.intellij.facet.pointers.FacetPointer;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.impl.artifacts.PackagingElementPath;
import com.intellij.packaging.ui.ArtifactProblemsHolder;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Reports the Java EE facets of a web application's layout whose facet no longer exists. */
public class JavaeeArtifactDependenciesChecker {
  private final ArtifactProblemsHolder myHolder;
  private final ArtifactType myArtifactType;

  public JavaeeArtifactDependenciesChecker(ArtifactProblemsHolder holder, ArtifactType artifactType) {
    myHolder = holder;
    myArtifactType = artifactType;
  }

  public void processWebApplication(CompositePackagingElement<?> rootElement, PackagingElementPath path, Map<String, String> context) {
    // Walks the layout depth first. A missing-facet element is reported and not descended into.
    for (PackagingElement<?> child : rootElement.getChildren()) {
      FacetPointer<JavaeeFacet> missing = missingFacetPointer(child);
      if (missing != null) {
        // For example: "Facet 'Web' in module 'app' not found (Web Application: Exploded)".
        myHolder.registerError("Facet '" + missing.getFacetName() + "' in module '" + missing.getModuleName()
                               + "' not found (" + myArtifactType.getPresentableName() + ")", "javaee-facet-not-found");
      }
      else if (child instanceof CompositePackagingElement<?> composite) {
        // The path grows with each composite, while the context is passed on unchanged.
        processWebApplication(composite, path.appendComplex(composite), context);
      }
    }
  }

  /** The pointer of the facet that a facet element stands for, when that facet is gone; else null. */
  private @Nullable FacetPointer<JavaeeFacet> missingFacetPointer(PackagingElement<?> child) {
    // An element with no pointer gives null here as well, so it is not reported.
    if (child instanceof FacetPackagingElementBase element && element.findFacet(myHolder.getContext()) == null) {
      return element.getFacetPointer();
    }
    if (child instanceof JavaeeFacetResourcesPackagingElement element && element.findFacet(myHolder.getContext()) == null) {
      return element.getFacetPointer();
    }
    // Returns null for elements that do not point to a facet.
    return null;
  }
}
