/*
 * Base artifact type for web applications, bound to the web facet id. It supplies the artifact
 * icon and default output paths chosen by output kind. Its root-element check runs Java EE
 * dependency checking only for a web artifact that no Java EE application artifact in the model
 * packages.
 */
package com.intellij.javaee.ui.packaging;

import com.intellij.javaee.J2EEIcons;
import com.intellij.javaee.artifact.JavaeeArtifactUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElementOutputKind;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.impl.artifacts.ArtifactUtil;
import com.intellij.packaging.impl.artifacts.PackagingElementPath;
import com.intellij.packaging.impl.elements.ArtifactElementType;
import com.intellij.packaging.impl.elements.ArtifactPackagingElement;
import com.intellij.packaging.ui.ArtifactProblemsHolder;
import com.intellij.util.Processor;

import java.util.Collections;
import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public abstract class WebApplicationArtifactType extends JavaeeArtifactTypeBase {

    public WebApplicationArtifactType(@NonNls String id, Supplier<@Nls String> title, boolean isArchive) {
        super(id, title, isArchive, WebFacet.ID);
    }

    @Override
    @NotNull
    public Icon getIcon() {
        return J2EEIcons.Web_artifact;
    }

    @Override
    public String getDefaultPathFor(@NotNull PackagingElementOutputKind kind) {
        // The jar check comes first, so a kind containing both jars and class directories goes to
        // /WEB-INF/lib. A kind with neither goes to the root.
        if (kind.containsJarFiles()) {
            return "/WEB-INF/lib";
        }
        if (kind.containsDirectoriesWithClasses()) {
            return "/WEB-INF/classes";
        }
        return "/";
    }

    public void checkRootElement(@NotNull CompositePackagingElement<?> rootElement,
                                 @NotNull Artifact artifact,
                                 @NotNull ArtifactProblemsHolder manager) {
        // Only standalone web artifacts are checked here. Checking starts at the root element with
        // an empty path and an empty map.
        if (!isIncludedInEar(artifact, manager.getContext())) {
            final JavaeeArtifactDependenciesChecker dependenciesChecker = new JavaeeArtifactDependenciesChecker(manager, this);
            dependenciesChecker.processWebApplication(rootElement, PackagingElementPath.EMPTY, Collections.emptyMap());
        }
    }

    /**
     * Scans every artifact in the context's model and walks the artifact elements of those that
     * are Java EE applications.
     */
    private static boolean isIncludedInEar(Artifact webArtifact, PackagingElementResolvingContext context) {
        for (Artifact artifact : context.getArtifactModel().getArtifacts()) {
            if (JavaeeArtifactUtil.getInstance().isJavaeeApplication(artifact.getArtifactType())) {
                // processing stops (returns false) as soon as the web artifact is found inside the application
                final boolean found = !ArtifactUtil.processPackagingElements(artifact, ArtifactElementType.ARTIFACT_ELEMENT_TYPE,
                                                                             new Processor<ArtifactPackagingElement>() {
                                                                                 public boolean process(ArtifactPackagingElement element) {
                                                                                     // The processor returns false on a match, which
                                                                                     // makes processPackagingElements return false. The
                                                                                     // negation then turns that into found being true.
                                                                                     return !webArtifact.equals(element.findArtifact(context));
                                                                                 }
                                                                             }, context, true);
                // Stops at the first application that contains the web artifact. It returns false
                // if none does, including when the model has no application artifacts.
                if (found) {
                    return true;
                }
            }
        }
        return false;
    }
}
