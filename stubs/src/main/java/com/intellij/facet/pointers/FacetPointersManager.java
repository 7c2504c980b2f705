// Stand-in for the host platform's FacetPointersManager: creates facet pointers; an id is "module/type/name".
package com.intellij.facet.pointers;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

public class FacetPointersManager {
  private static final Key<FacetPointersManager> KEY = Key.create("FacetPointersManager");
  private final Project project;

  private FacetPointersManager(Project project) { this.project = project; }

  public static synchronized FacetPointersManager getInstance(Project project) {
    FacetPointersManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new FacetPointersManager(project));
    return manager;
  }

  public static String constructId(String moduleName, String facetTypeId, String facetName) {
    return moduleName + "/" + facetTypeId + "/" + facetName;
  }

  public static String constructId(Facet<?> facet) {
    return constructId(facet.getModule().getName(), facet.getType() == null ? "" : facet.getType().getStringId(), facet.getName());
  }

  public <F extends Facet<?>> FacetPointer<F> create(F facet) { return new Pointer<>(constructId(facet), facet); }

  public <F extends Facet<?>> FacetPointer<F> create(String id) { return new Pointer<>(id, null); }

  private final class Pointer<F extends Facet<?>> implements FacetPointer<F> {
    private final String id;
    private final F facet;

    Pointer(String id, F facet) {
      this.id = id;
      this.facet = facet;
    }

    private String part(int index) {
      String[] parts = id.split("/", 3);
      return index < parts.length ? parts[index] : null;
    }

    @Override
    public Project getProject() { return project; }

    @Override
    public String getId() { return id; }

    @Override
    public String getModuleName() { return part(0); }

    @Override
    public String getFacetTypeId() { return part(1); }

    @Override
    public String getFacetName() { return part(2); }

    /** The facet it was made from while that is alive; otherwise the facet now found under the id. */
    @Override
    @SuppressWarnings("unchecked")
    public F getFacet() {
      if (facet != null && !facet.isDisposed()) return facet;
      Module module = ModuleManager.getInstance(project).findModuleByName(getModuleName());
      if (module == null) return null;
      for (Facet<?> candidate : FacetManager.getInstance(module).getAllFacets()) {
        if (constructId(candidate).equals(id)) return (F)candidate;
      }
      return null;
    }

    @Override
    public boolean equals(Object o) { return o instanceof FacetPointer<?> other && id.equals(other.getId()); }

    @Override
    public int hashCode() { return id.hashCode(); }
  }
}
