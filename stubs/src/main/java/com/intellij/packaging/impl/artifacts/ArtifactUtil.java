// Stand-in for the host platform's ArtifactUtil: walks artifact layouts.
package com.intellij.packaging.impl.artifacts;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.ModuleOutputElementMarker;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.elements.PackagingElementType;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ArtifactUtil {
  private ArtifactUtil() { }

  /** The modules whose output the artifacts hold. */
  public static Set<Module> getModulesIncludedInArtifacts(Collection<? extends Artifact> artifacts, Project project) {
    Set<Module> result = new LinkedHashSet<>();
    ModuleManager moduleManager = ModuleManager.getInstance(project);
    for (Artifact artifact : artifacts) {
      collectModules(artifact.getRootElement(), moduleManager, result);
    }
    return result;
  }

  /** Visits the elements of the type in the artifact's layout, going into what complex elements stand for when asked. */
  public static <E extends PackagingElement<?>> boolean processPackagingElements(Artifact artifact, PackagingElementType<E> type,
                                                                               com.intellij.util.Processor<? super E> processor,
                                                                               PackagingElementResolvingContext context, boolean processSubstitutions) {
    return processPackagingElements(artifact, type, new PackagingElementProcessor<E>() {
      @Override
      public boolean process(E element, PackagingElementPath path) { return processor.process(element); }
    }, context, processSubstitutions);
  }

  public static <E extends PackagingElement<?>> boolean processPackagingElements(Artifact artifact, PackagingElementType<E> type,
                                                                               PackagingElementProcessor<? super E> processor,
                                                                               PackagingElementResolvingContext context, boolean processSubstitutions) {
    return processElements(artifact.getRootElement(), PackagingElementPath.EMPTY, type, processor, context, processSubstitutions,
                           artifact.getArtifactType(), new java.util.HashSet<>());
  }

  @SuppressWarnings("unchecked")
  private static <E extends PackagingElement<?>> boolean processElements(PackagingElement<?> element, PackagingElementPath parentPath,
                                                                        PackagingElementType<E> type, PackagingElementProcessor<? super E> processor,
                                                                        PackagingElementResolvingContext context, boolean processSubstitutions,
                                                                        com.intellij.packaging.artifacts.ArtifactType artifactType,
                                                                        java.util.Set<PackagingElement<?>> visited) {
    if (!visited.add(element)) return true;
    PackagingElementPath path = parentPath.appendComplex(element);
    if (element.getType() == type && !processor.process((E)element, parentPath)) return false;
    if (element instanceof CompositePackagingElement<?> composite) {
      for (PackagingElement<?> child : new java.util.ArrayList<>(composite.getChildren())) {
        if (!processElements(child, path, type, processor, context, processSubstitutions, artifactType, visited)) return false;
      }
    }
    else if (processSubstitutions && element instanceof com.intellij.packaging.elements.ComplexPackagingElement<?> complex
             && processor.shouldProcessSubstitution(complex)) {
      for (PackagingElement<?> child : complex.getSubstitution(context, artifactType)) {
        if (!processElements(child, path, type, processor, context, true, artifactType, visited)) return false;
      }
    }
    return true;
  }

  /** Visits the elements of the type in a layout. */
  public static <E extends PackagingElement<?>> boolean processPackagingElements(CompositePackagingElement<?> rootElement, PackagingElementType<E> type,
                                                                               PackagingElementProcessor<? super E> processor,
                                                                               PackagingElementResolvingContext context, boolean processSubstitutions,
                                                                               com.intellij.packaging.artifacts.ArtifactType artifactType) {
    return processElements(rootElement, PackagingElementPath.EMPTY, type, processor, context, processSubstitutions, artifactType, new java.util.HashSet<>());
  }

  /** Removes the children that match, and those of the remaining children, all the way down. */
  public static void removeChildrenRecursively(CompositePackagingElement<?> element, java.util.function.Predicate<PackagingElement<?>> condition) {
    for (PackagingElement<?> child : new java.util.ArrayList<>(element.getChildren())) {
      if (condition.test(child)) element.removeChild(child);
      else if (child instanceof CompositePackagingElement<?> composite) removeChildrenRecursively(composite, condition);
    }
  }

  /** A copy of the element and of everything under it. */
  @SuppressWarnings("unchecked")
  public static <E extends PackagingElement<?>> E copyWithChildren(E element, Project project) {
    PackagingElement<?> copy;
    if (element instanceof com.intellij.packaging.impl.elements.ArchivePackagingElement archive) copy = new com.intellij.packaging.impl.elements.ArchivePackagingElement(archive.getArchiveFileName());
    else if (element instanceof com.intellij.packaging.impl.elements.DirectoryPackagingElement directory) copy = new com.intellij.packaging.impl.elements.DirectoryPackagingElement(directory.getDirectoryName());
    else if (element instanceof com.intellij.packaging.impl.elements.ArtifactRootElementImpl) copy = new com.intellij.packaging.impl.elements.ArtifactRootElementImpl();
    else if (element instanceof com.intellij.packaging.impl.elements.FileCopyPackagingElement file) copy = new com.intellij.packaging.impl.elements.FileCopyPackagingElement(file.getFilePath(), file.getRenamedOutputFileName());
    else copy = element;
    if (copy != element && element instanceof CompositePackagingElement<?> composite) {
      for (PackagingElement<?> child : composite.getChildren()) ((CompositePackagingElement<?>)copy).addOrFindChild(copyWithChildren(child, project));
    }
    return (E)copy;
  }

  /** out/artifacts/<name> under the project, or null for a project without a folder. */
  public static String getDefaultArtifactOutputPath(String artifactName, Project project) {
    String base = project.getBasePath();
    return base == null ? null : base + "/out/artifacts/" + artifactName.replaceAll("[^\\w\\-.]", "_");
  }

  private static void collectModules(PackagingElement<?> element, ModuleManager moduleManager, Set<Module> result) {
    if (element instanceof ModuleOutputElementMarker output) {
      Module module = moduleManager.findModuleByName(output.getModuleName());
      if (module != null) result.add(module);
    }
    if (element instanceof CompositePackagingElement<?> composite) {
      for (PackagingElement<?> child : composite.getChildren()) collectModules(child, moduleManager, result);
    }
  }
}
