/*
 * Offers a Java EE facet's resources as a source item in the artifact editor. Using it yields
 * exactly one JavaeeFacetResourcesPackagingElement for that facet. Equality and hash code both
 * follow the wrapped facet, so two items built for the same facet count as the same item.
 */
package com.intellij.javaee.ui.packaging;

import com.intellij.facet.pointers.FacetPointer;
import com.intellij.facet.pointers.FacetPointersManager;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.javaee.J2EEBundle;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.openapi.roots.ui.configuration.artifacts.sourceItems.DelegatedSourceItemPresentation;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.ui.ArtifactEditorContext;
import com.intellij.packaging.ui.PackagingSourceItem;
import com.intellij.packaging.ui.SourceItemPresentation;
import com.intellij.ui.SimpleTextAttributes;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JavaeeFacetSourceItem extends PackagingSourceItem {
    private final JavaeeFacet myFacet;

    public JavaeeFacetSourceItem(@NotNull JavaeeFacet facet) {
        myFacet = facet;
    }

    public boolean equals(Object obj) {
        return obj instanceof JavaeeFacetSourceItem && myFacet.equals(((JavaeeFacetSourceItem)obj).myFacet);
    }

    public int hashCode() {
        return myFacet.hashCode();
    }

    @NotNull
    public SourceItemPresentation createPresentation(@NotNull final ArtifactEditorContext context) {
        // A new pointer is created on each call from the context project's pointer manager.
        final FacetPointer<JavaeeFacet> pointer = FacetPointersManager.getInstance(context.getProject()).<JavaeeFacet>create(myFacet);
        // The anonymous subclass replaces rendering but still wraps a resources node presentation
        // for everything it does not override.
        return new DelegatedSourceItemPresentation(new JavaeeFacetNodePresentation(context, pointer, "resources")) {
            public void render(@NotNull PresentationData presentationData,
                               final SimpleTextAttributes mainAttributes,
                               final SimpleTextAttributes commentAttributes) {
                // Draws the facet type's icon and the bundle's label.facet.resources message
                // filled with the facet name. The wrapped node presentation is not asked to
                // render.
                presentationData.setIcon(myFacet.getType().getIcon());
                presentationData.addText(J2EEBundle.message("label.facet.resources", myFacet.getName()), mainAttributes);
            }

            // The same constant weight is returned for every facet, so all items of this kind
            // share one ordering position.
            public int getWeight() {
                return 5;
            }
        };
    }

    @NotNull
    public List<? extends PackagingElement<?>> createElements(@NotNull ArtifactEditorContext context) {
        // Builds the element from the facet itself, so its pointer is created through the facet's
        // module project.
        return Collections.singletonList(new JavaeeFacetResourcesPackagingElement(myFacet));
    }
}
