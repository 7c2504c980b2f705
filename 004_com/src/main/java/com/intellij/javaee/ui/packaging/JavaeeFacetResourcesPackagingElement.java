/*
 * A complex packaging element standing for a Java EE facet's resources. When resolved, it is
 * replaced by the packaging elements that the facet's common part supplies. This class already
 * extends ComplexPackagingElement, so it gets facet-pointer handling from a private
 * FacetPackagingElementBase subclass held as a delegate. Facet lookup, pointer access, persisted
 * state, equality and presentation are all forwarded to that delegate. The three constructors
 * differ only in how the delegate's pointer is obtained: none, a composed id, or a live facet.
 */
package com.intellij.javaee.ui.packaging;

import com.intellij.facet.FacetType;
import com.intellij.facet.pointers.FacetPointer;
import com.intellij.facet.pointers.FacetPointersManager;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.facet.JavaeeFacetCommon;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.ComplexPackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.elements.PackagingElementType;
import com.intellij.packaging.impl.elements.FacetBasedPackagingElement;
import com.intellij.packaging.impl.ui.DelegatedPackagingElementPresentation;
import com.intellij.packaging.ui.ArtifactEditorContext;
import com.intellij.packaging.ui.PackagingElementPresentation;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaeeFacetResourcesPackagingElement extends ComplexPackagingElement<FacetPackagingElementBase.FacetPackagingElementState>
    implements FacetBasedPackagingElement {
    /**
     * Set once in each constructor. Every piece of facet-related state lives here, which is why
     * getState and loadState go straight through it.
     */
    private final JavaeeFacetResourceElementDelegate myDelegate;

    public JavaeeFacetResourcesPackagingElement(@NotNull Project project) {
        super(JavaeeFacetResourcesElementType.getInstance());
        // The delegate gets a null facet pointer, so no facet can be named until state is loaded
        // into it.
        myDelegate = new JavaeeFacetResourceElementDelegate(JavaeeFacetResourcesElementType.getInstance(), project, null);
    }

    public JavaeeFacetResourcesPackagingElement(@NotNull Project project,
                                                @NotNull String moduleName,
                                                @NotNull FacetType<?, ?> facetType,
                                                @NotNull String facetName) {
        super(JavaeeFacetResourcesElementType.getInstance());
        // The id combines the module name, the facet type's string id and the facet name, so a
        // pointer can be made from names alone without a facet instance.
        final String pointerId = FacetPointersManager.constructId(moduleName, facetType.getStringId(), facetName);
        final FacetPointer<JavaeeFacet> pointer =
            FacetPointersManager.getInstance(project).<JavaeeFacet>create(pointerId);
        myDelegate = new JavaeeFacetResourceElementDelegate(JavaeeFacetResourcesElementType.getInstance(), project, pointer);
    }

    public JavaeeFacetResourcesPackagingElement(@NotNull JavaeeFacet javaeeFacet) {
        super(JavaeeFacetResourcesElementType.getInstance());
        final FacetPointer<JavaeeFacet> pointer =
            FacetPointersManager.getInstance(javaeeFacet.getModule().getProject()).create(javaeeFacet);
        myDelegate = new JavaeeFacetResourceElementDelegate(JavaeeFacetResourcesElementType.getInstance(),
                                                            javaeeFacet.getModule().getProject(), pointer);
    }

    public List<? extends PackagingElement<?>> getSubstitution(@NotNull PackagingElementResolvingContext context,
                                                               @NotNull ArtifactType artifactType) {
        // An unresolvable facet yields an empty substitution, so the element contributes nothing
        // to the artifact.
        final JavaeeFacet facet = myDelegate.findFacet(context);
        if (facet == null) {
            return Collections.emptyList();
        }
        // Relies on the resolved facet implementing JavaeeFacetCommon. Its common part, not this
        // class, decides which resource elements are packaged.
        return ((JavaeeFacetCommon)facet).getCommonPart().getFacetResourcesPackagingElements();
    }

    @Nullable
    public JavaeeFacet findFacet(@NotNull PackagingElementResolvingContext context) {
        return myDelegate.findFacet(context);
    }

    public FacetPointer<JavaeeFacet> getFacetPointer() {
        return myDelegate.getFacetPointer();
    }

    public FacetPackagingElementBase.FacetPackagingElementState getState() {
        return myDelegate.getState();
    }

    public void loadState(@NotNull FacetPackagingElementBase.FacetPackagingElementState state) {
        myDelegate.loadState(state);
    }

    /**
     * The other element is handed unchanged to the delegate's isEqualTo, so equality follows the
     * base class's rule.
     */
    public boolean isEqualTo(@NotNull PackagingElement<?> element) {
        return myDelegate.isEqualTo(element);
    }

    @NotNull
    public PackagingElementPresentation createPresentation(@NotNull ArtifactEditorContext context) {
        return myDelegate.createPresentation(context);
    }

    @Override
    public String toString() {
        // Produces text such as javaee-resources:Ejb(core), reading both names from the delegate's
        // pointer.
        return "javaee-resources:" + myDelegate.getFacetPointer().getFacetName() + "(" + myDelegate.getFacetPointer().getModuleName() + ")";
    }

    /**
     * Inherits pointer, state, lookup and equality from the base class. It adds only a
     * presentation whose node is labelled "resources".
     */
    private static class JavaeeFacetResourceElementDelegate extends FacetPackagingElementBase {

        JavaeeFacetResourceElementDelegate(@NotNull PackagingElementType type,
                                           @NotNull Project project,
                                           @Nullable FacetPointer<JavaeeFacet> facetPointer) {
            super(type, project, facetPointer);
        }

        @NotNull
        public PackagingElementPresentation createPresentation(@NotNull final ArtifactEditorContext context) {
            return new DelegatedPackagingElementPresentation(new JavaeeFacetNodePresentation(context, myFacetPointer, "resources"));
        }
    }
}
