/*
 * Represents a Java EE facet's compiled classes as a packaging element that refers to its facet
 * through the pointer held by the base class. The static factory chooses between this element and
 * a plain module-output element by comparing the module's production source roots with the facet's
 * own roots. Once the element is placed in an artifact, module and source-root queries resolve the
 * facet through findFacet with the caller's resolving context. The editor presentation is built
 * from the same pointer.
 */
package com.intellij.javaee.ui.packaging;

import com.intellij.facet.pointers.FacetPointersManager;
import com.intellij.javaee.ejb.facet.EjbFacet;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementFactory;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.impl.elements.ModuleOutputPackagingElement;
import com.intellij.packaging.impl.ui.DelegatedPackagingElementPresentation;
import com.intellij.packaging.ui.ArtifactEditorContext;
import com.intellij.packaging.ui.PackagingElementPresentation;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JavaeeFacetClassesPackagingElement extends FacetPackagingElementBase implements ModuleOutputPackagingElement {

    /**
     * Starts with a null facet pointer, for which getModuleName yields null.
     */
    public JavaeeFacetClassesPackagingElement(@NotNull Project project) {
        super(JavaeeFacetClassesElementType.getInstance(), project, null);
    }

    /**
     * The facet is kept only as a pointer obtained from its own project's FacetPointersManager,
     * not as a direct reference.
     */
    public JavaeeFacetClassesPackagingElement(@NotNull JavaeeFacet javaeeFacet) {
        super(JavaeeFacetClassesElementType.getInstance(), javaeeFacet.getModule().getProject(),
              FacetPointersManager.getInstance(javaeeFacet.getModule().getProject()).create(javaeeFacet));
    }

    public static PackagingElement<?> createPackagingElementForFacetClasses(JavaeeFacet facet,
                                                                            PackagingElementResolvingContext context) {
        // The root model comes from the context's modules provider, so the comparison uses the
        // module configuration that the context resolves against.
        final ModuleRootModel rootModel = context.getModulesProvider().getRootModel(facet.getModule());
        List<String> moduleProductionSourceRootUrls = JavaeeFacetClassesElementType.getModuleProductionSourceRootUrls(rootModel);
        // The dedicated element is chosen only when the facet's roots miss a production root: a
        // web facet listing roots A and B in a module with roots A, B and C fails containsAll. In
        // every other case the whole module output is used, including full coverage and facets
        // that are neither web nor EJB.
        if (facet instanceof WebFacet && !((WebFacet)facet).getWebSourceRootUrls().containsAll(moduleProductionSourceRootUrls)
            || facet instanceof EjbFacet && !((EjbFacet)facet).getEjbSourceRootUrls().containsAll(moduleProductionSourceRootUrls)) {
            return new JavaeeFacetClassesPackagingElement(facet);
        }
        return PackagingElementFactory.getInstance().createModuleOutput(facet.getModule());
    }

    @Override
    public String toString() {
        // Produces text such as facet-classes:Web(app), with the facet name first and the module
        // name in parentheses.
        return "facet-classes:" + myFacetPointer.getFacetName() + "(" + myFacetPointer.getModuleName() + ")";
    }

    @NotNull
    public PackagingElementPresentation createPresentation(@NotNull ArtifactEditorContext context) {
        return new DelegatedPackagingElementPresentation(
            new JavaeeFacetNodePresentation(context, myFacetPointer, "classes"));
    }

    public String getModuleName() {
        return myFacetPointer != null ? myFacetPointer.getModuleName() : null;
    }

    @Override
    public Module findModule(PackagingElementResolvingContext context) {
        // Returns null when the pointer cannot be resolved to a facet in this context.
        final JavaeeFacet facet = findFacet(context);
        return facet != null ? facet.getModule() : null;
    }

    @NotNull
    public Collection<VirtualFile> getSourceRoots(PackagingElementResolvingContext context) {
        final JavaeeFacet facet = findFacet(context);
        // Only web and EJB facets expose source roots. An unresolved facet is null, fails both
        // instanceof checks and gets the empty list.
        if (facet instanceof WebFacet) {
            return ((WebFacet)facet).getSourceRoots();
        }
        if (facet instanceof EjbFacet) {
            return ((EjbFacet)facet).getSourceRoots();
        }
        return Collections.emptyList();
    }
}
