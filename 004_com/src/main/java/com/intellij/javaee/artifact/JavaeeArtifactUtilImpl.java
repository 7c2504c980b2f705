/*
 * Answers questions about how Java EE facets are packaged into artifacts: which facets an artifact
 * contains, which artifacts contain a given facet, and the relative path between two facets inside
 * one artifact. Every query walks an artifact's packaging element tree with
 * ArtifactUtil.processPackagingElements and picks out JavaeeFacetResourcesPackagingElement nodes.
 * The facets-per-artifact result and the artifacts-per-facet result are memoized through
 * CachedValuesManager and depend on the ArtifactManager modification tracker.
 * addLibraryToAllArtifactsContainingFacet uses the artifacts-per-facet query to decide where
 * library elements are added.
 */
package com.intellij.javaee.artifact;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.facet.pointers.FacetPointersManager;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.facet.JavaeeFacetType;
import com.intellij.javaee.ui.packaging.EarArtifactType;
import com.intellij.javaee.ui.packaging.EjbJarArtifactType;
import com.intellij.javaee.ui.packaging.ExplodedEarArtifactType;
import com.intellij.javaee.ui.packaging.ExplodedEjbArtifactType;
import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.javaee.ui.packaging.JavaeeArtifactTypeBase;
import com.intellij.javaee.ui.packaging.JavaeeFacetResourcesElementType;
import com.intellij.javaee.ui.packaging.JavaeeFacetResourcesPackagingElement;
import com.intellij.javaee.ui.packaging.WarArtifactType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.MultiValuesMap;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactManager;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.ComplexPackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementFactory;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import com.intellij.packaging.impl.artifacts.ArtifactUtil;
import com.intellij.packaging.impl.artifacts.PackagingElementPath;
import com.intellij.packaging.impl.artifacts.PackagingElementProcessor;
import com.intellij.packaging.impl.elements.ArtifactPackagingElement;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaeeArtifactUtilImpl extends JavaeeArtifactUtil {
  /**
   * User-data key on an Artifact for a cached multimap from facet type id to the facets packaged
   * in it; the null key holds the facets of every type.
   */
  private static final Key<CachedValue<MultiValuesMap<FacetTypeId<?>, JavaeeFacet>>> FACETS_INCLUDED_IN_ARTIFACT_KEY = Key.create("included_javaee_facets");
  /**
   * User-data key on a facet for a map from the (artifact types, transitively) pair to a cached
   * collection of containing artifacts. It is filled only when the caller's resolving context is
   * the manager's own context.
   */
  private static final Key<Map<Pair<? extends Collection<? extends ArtifactType>, Boolean>, CachedValue<Collection<Artifact>>>> ARTIFACTS_CONTAINING_FACET_KEY = Key.create("artifacts_containing_facet");

  /**
   * Builds a new list of the six Java EE types on each call. Callers use it as the default search
   * set and as a filter in getRelativePath.
   */
  public Collection<? extends ArtifactType> getAllJavaeeArtifactTypes() {
    return Arrays.asList(ExplodedWarArtifactType.getInstance(), WarArtifactType.getInstance(), ExplodedEjbArtifactType.getInstance(),
                         EjbJarArtifactType.getInstance(), ExplodedEarArtifactType.getInstance(), EarArtifactType.getInstance());
  }

  @Override
  public ExplodedEarArtifactType getExplodedEarArtifactType() {
    return ExplodedEarArtifactType.getInstance();
  }

  @Override
  public ExplodedEjbArtifactType getExplodedEjbArtifactType() {
    return ExplodedEjbArtifactType.getInstance();
  }

  @Override
  public EarArtifactType getEarArtifactType() {
    return EarArtifactType.getInstance();
  }

  @Override
  public EjbJarArtifactType getEjbJarArtifactType() {
    return EjbJarArtifactType.getInstance();
  }

  @Override
  public PackagingElement<?> createFacetResourcesElement(@NotNull JavaeeFacet facet) {
    return new JavaeeFacetResourcesPackagingElement(facet);
  }

  /**
   * Identifies the facet by project, module name, facet type and facet name instead of by a facet
   * instance.
   */
  public PackagingElement<?> createFacetResourcesElement(@NotNull Project project, @NotNull String moduleName, @NotNull FacetType<?, ?> facetType,
                                                @NotNull String facetName) {
    return new JavaeeFacetResourcesPackagingElement(project, moduleName, facetType, facetName);
  }

  public boolean isArchive(ArtifactType artifactType) {
    // Types outside JavaeeArtifactTypeBase give false before the cast is reached.
    return artifactType instanceof JavaeeArtifactTypeBase && ((JavaeeArtifactTypeBase)artifactType).isArchive();
  }

  @Override
  public boolean isJavaeeApplication(@NotNull ArtifactType artifactType) {
    // Both the exploded and the archived EAR type count, compared by equals against their
    // getInstance values.
    return artifactType.equals(ExplodedEarArtifactType.getInstance()) || artifactType.equals(EarArtifactType.getInstance());
  }

  public boolean isEjbApplication(@NotNull ArtifactType artifactType) {
    return artifactType.equals(EjbJarArtifactType.getInstance()) || artifactType.equals(ExplodedEjbArtifactType.getInstance());
  }

  public boolean isWebApplication(@NotNull ArtifactType artifactType) {
    return artifactType.equals(ExplodedWarArtifactType.getInstance()) || artifactType.equals(WarArtifactType.getInstance());
  }

  /**
   * A null facetType returns facets of every type, because each facet is also stored under the
   * null key. A disposed project yields an empty list without touching the cache.
   */
  public <F extends JavaeeFacet> Collection<F> getFacetsIncludedInArtifact(@NotNull Project project, @NotNull final Artifact artifact, @Nullable FacetTypeId<F> facetType) {
    if (project.isDisposed()) {
      return Collections.emptyList();
    }
    
    // The map is attached to the artifact and rebuilt only after the artifact manager's
    // modification tracker changes.
    final MultiValuesMap<FacetTypeId<?>, JavaeeFacet> map = CachedValuesManager.getManager(project).getCachedValue(artifact, FACETS_INCLUDED_IN_ARTIFACT_KEY, () -> {
      final MultiValuesMap<FacetTypeId<?>, JavaeeFacet> facets = new MultiValuesMap<>();
      // One resolving context is fetched per computation, so every element resolves its facet
      // against the same model.
      final PackagingElementResolvingContext resolvingContext = ArtifactManager.getInstance(project).getResolvingContext();
      ArtifactUtil.processPackagingElements(artifact, JavaeeFacetResourcesElementType.getInstance(), element -> {
        final JavaeeFacet facet = element.findFacet(resolvingContext);
        if (facet != null) {
          // the null key collects facets of every type
          facets.put(null, facet);
          facets.put(facet.getTypeId(), facet);
        }
        // Returning true keeps the walk going, so every facet resources element in the artifact is
        // visited.
        return true;
      }, resolvingContext, true);
      return CachedValueProvider.Result.create(facets, ArtifactManager.getInstance(project).getModificationTracker());
    }, false);
    // Unchecked cast that relies on each type-id key holding only facets of that type; under the
    // null key the collection mixes types.
    final Collection<F> fs = (Collection<F>)map.get(facetType);
    // A type id with no entry gives null from the map, which is turned into an empty list.
    return fs != null? fs : Collections.emptyList();
  }

  @NotNull
  public Collection<Artifact> getArtifactsContainingFacet(@NotNull JavaeeFacet facet, ArtifactType containingArtifactType) {
    // A null type widens the search to all six Java EE types; this overload is always
    // non-transitive.
    Collection<? extends ArtifactType> artifactTypes = containingArtifactType != null ? Collections.singleton(containingArtifactType)
                                                                                      : getAllJavaeeArtifactTypes();
    PackagingElementResolvingContext context = ArtifactManager.getInstance(facet.getModule().getProject()).getResolvingContext();
    return getArtifactsContainingFacet(facet, context, artifactTypes, false);
  }

  @NotNull
  public Collection<Artifact> getArtifactsContainingFacet(@NotNull final JavaeeFacet facet,
                                                          final PackagingElementResolvingContext context, final Collection<? extends ArtifactType> artifactTypes,
                                                          boolean transitively) {
    Project project = facet.getModule().getProject();
    final PackagingElementResolvingContext expectedContext = ArtifactManager.getInstance(project).getResolvingContext();
    // Identity check: only the manager's own context is cached. Any other context is computed
    // afresh on every call.
    if (expectedContext == context) {
      // The key relies on the collection's equals. Two separate lists from
      // getAllJavaeeArtifactTypes compare equal element by element, so repeated calls reach the
      // same entry.
      final Pair<? extends Collection<? extends ArtifactType>, Boolean> param = Pair.create(artifactTypes, transitively);
      Map<Pair<? extends Collection<? extends ArtifactType>, Boolean>, CachedValue<Collection<Artifact>>> cache = facet.getUserData(ARTIFACTS_CONTAINING_FACET_KEY);
      if (cache == null) {
        cache = new HashMap<>();
        facet.putUserData(ARTIFACTS_CONTAINING_FACET_KEY, cache);
      }
      CachedValue<Collection<Artifact>> value = cache.get(param);
      if (value == null) {
        value = CachedValuesManager.getManager(project).createCachedValue(new ContainingArtifactsCachedValueProvider(facet, context, param, project), false);
        cache.put(param, value);
      }
      // getValue runs the provider again whenever the tracker has changed since the last
      // computation.
      return value.getValue();
    }
    return computeArtifactsContainingFacet(facet, context, artifactTypes, transitively);
  }

  /**
   * Gathers every artifact of the requested types from the context's model, walks each one, and
   * adds an artifact when its first element pointing at the facet is found.
   */
  private static Collection<Artifact> computeArtifactsContainingFacet(final JavaeeFacet facet, final PackagingElementResolvingContext context, final Collection<? extends ArtifactType> artifactTypes, boolean transitively) {
    final List<Artifact> result = new ArrayList<>();
    List<Artifact> artifacts = new ArrayList<>();
    for (ArtifactType type : artifactTypes) {
      artifacts.addAll(context.getArtifactModel().getArtifactsByType(type));
    }
    for (final Artifact artifact : artifacts) {
      final PackagingElementProcessor<JavaeeFacetResourcesPackagingElement> processor = new PackagingElementProcessor<JavaeeFacetResourcesPackagingElement>() {
        @Override
        public boolean process(@NotNull JavaeeFacetResourcesPackagingElement element, @NotNull PackagingElementPath path) {
          // Matching is by pointer id against the id built for the facet, not by facet instance.
          if (element.getFacetPointer().getId().equals(FacetPointersManager.constructId((Facet)facet))) {
            result.add(artifact);
            // Returning false ends the walk of this artifact, so one walk adds the artifact at
            // most once.
            return false;
          }
          return true;
        }

        @Override
        public boolean shouldProcessSubstitution(ComplexPackagingElement<?> element) {
          // When not transitive, an included artifact whose type is one of the requested types is
          // not entered. For example, when searching WAR and EAR types, an EAR that contains the
          // facet only through an included WAR is not reported, while the WAR itself is. Included
          // artifacts of other types fall through to the default decision.
          if (!transitively && element instanceof ArtifactPackagingElement) {
            Artifact included = ((ArtifactPackagingElement)element).findArtifact(context);
            if (included != null && artifactTypes.contains(included.getArtifactType())) {
              return false;
            }
          }
          return super.shouldProcessSubstitution(element);
        }
      };
      ArtifactUtil.processPackagingElements(artifact, JavaeeFacetResourcesElementType.getInstance(), processor, context, true);
    }
    return result;
  }

  /**
   * Searches only the facet type's own artifact types, non-transitively, and adds the library's
   * elements to each match.
   */
  public void addLibraryToAllArtifactsContainingFacet(@NotNull Library library, @NotNull JavaeeFacet facet) {
    ArtifactManager artifactManager = ArtifactManager.getInstance(facet.getModule().getProject());
    PackagingElementResolvingContext context = artifactManager.getResolvingContext();
    JavaeeFacetType<?, ?> facetType = (JavaeeFacetType)facet.getType();
    Collection<Artifact> artifacts = getArtifactsContainingFacet(facet, context, facetType.getArtifactTypes(), false);
    for (Artifact artifact : artifacts) {
      // The elements are created again for each artifact, so no element instance is shared between
      // two artifacts.
      List<? extends PackagingElement<?>> elements = PackagingElementFactory.getInstance().createLibraryElements(library);
      for (PackagingElement<?> element : elements) {
        // Elements whose files contain jars go under the facet type's default jar URI; all other
        // elements go under its default directory URI.
        final String dir = element.getFilesKind(artifactManager.getResolvingContext()).containsJarFiles() ? facetType.getDefaultUriForJar()
                                                                                                       : facetType.getDefaultUriForDirectory();
        artifactManager.addElementsToDirectory(artifact, dir, element);
      }
    }
  }

  /**
   * Tries the Java EE artifacts in the order the manager returns them. The first artifact that
   * contains both facets supplies the path, and null means no artifact contains both.
   */
  public String getRelativePath(@NotNull JavaeeFacet from, @NotNull JavaeeFacet to) {
    Project project = from.getModule().getProject();
    PackagingElementResolvingContext context = ArtifactManager.getInstance(project).getResolvingContext();
    for (Artifact artifact : ArtifactManager.getInstance(project).getArtifacts()) {
      if (getAllJavaeeArtifactTypes().contains(artifact.getArtifactType())) {
        String path = getRelativePath(artifact, from, to, context);
        if (path != null) return path;
      }
    }
    return null;
  }

  @Nullable
  private static String getRelativePath(Artifact artifact, JavaeeFacet from, JavaeeFacet to, PackagingElementResolvingContext context) {
    String fromPath = getPathFromRoot(artifact, from, context);
    // If the first facet is missing, the second search is skipped.
    if (fromPath == null) return null;
    String toPath = getPathFromRoot(artifact, to, context);
    if (toPath == null) return null;
    // Both paths get a leading slash so they share a common root; for example, "a/b" and "a/c"
    // become "/a/b" and "/a/c" before the relative path is computed.
    return FileUtil.getRelativePath("/" + fromPath, "/" + toPath, '/');
  }

  /**
   * process always returns true, so the walk never stops early and a later match overwrites an
   * earlier one. The result is the last match's path, or null if the facet is absent.
   */
  private static String getPathFromRoot(Artifact artifact, final JavaeeFacet facet, PackagingElementResolvingContext context) {
    final Ref<String> pathRef = Ref.create(null);
    ArtifactUtil.processPackagingElements(artifact, JavaeeFacetResourcesElementType.getInstance(),
                                          new PackagingElementProcessor<JavaeeFacetResourcesPackagingElement>() {
                                            @Override
                                            public boolean process(@NotNull JavaeeFacetResourcesPackagingElement element, @NotNull PackagingElementPath path) {
                                              if (element.getFacetPointer().getId().equals(FacetPointersManager.constructId((Facet)facet))) {
                                                pathRef.set(path.getPathString());
                                              }
                                              return true;
                                            }
                                          }, context, true);
    return pathRef.get();
  }

  /**
   * Holds what one cache entry needs to recompute the artifacts containing a facet. It reruns the
   * full scan and depends on the artifact manager's modification tracker.
   */
  private static class ContainingArtifactsCachedValueProvider implements CachedValueProvider<Collection<Artifact>> {
    private final JavaeeFacet myFacet;
    private final PackagingElementResolvingContext myContext;
    private final Pair<? extends Collection<? extends ArtifactType>, Boolean> myParam;
    private final Project myProject;

    ContainingArtifactsCachedValueProvider(JavaeeFacet facet,
                                           PackagingElementResolvingContext context,
                                           Pair<? extends Collection<? extends ArtifactType>, Boolean> param,
                                           Project project) {
      myFacet = facet;
      myContext = context;
      myParam = param;
      myProject = project;
    }

    @Override
    public Result<Collection<Artifact>> compute() {
      // The pair supplies the artifact types as its first value and the transitive flag as its
      // second.
      final Collection<Artifact> value = computeArtifactsContainingFacet(myFacet, myContext, myParam.getFirst(), myParam.getSecond());
      return Result.create(value, ArtifactManager.getInstance(myProject).getModificationTracker());
    }
  }
}
