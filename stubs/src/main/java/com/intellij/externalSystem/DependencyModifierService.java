// Stand-in for the host platform's DependencyModifierService: reads and edits the dependencies that a module's build
// script declares. The stand-in host imports no build scripts, so it keeps each module's declared dependencies itself.
package com.intellij.externalSystem;

import com.intellij.buildsystem.model.unified.UnifiedDependency;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DependencyModifierService {
  private static final Key<DependencyModifierService> KEY = Key.create("DependencyModifierService");
  private static final Key<List<UnifiedDependency>> DECLARED = Key.create("DeclaredDependencies");

  public static synchronized DependencyModifierService getInstance(Project project) {
    DependencyModifierService service = project.getUserData(KEY);
    if (service == null) {
      service = new DependencyModifierService();
      project.putUserData(KEY, service);
    }
    return service;
  }

  private static synchronized List<UnifiedDependency> declared(Module module) {
    List<UnifiedDependency> dependencies = module.getUserData(DECLARED);
    if (dependencies == null) {
      dependencies = new CopyOnWriteArrayList<>();
      module.putUserData(DECLARED, dependencies);
    }
    return dependencies;
  }

  public List<UnifiedDependency> declaredDependencies(Module module) { return new ArrayList<>(declared(module)); }

  public void addDependency(Module module, UnifiedDependency dependency) {
    if (!declared(module).contains(dependency)) declared(module).add(dependency);
  }

  /** Removes the declared dependencies with the same group and artifact. */
  public void removeDependency(Module module, UnifiedDependency dependency) {
    declared(module).removeIf(it -> it.getCoordinates().getGroupId().equals(dependency.getCoordinates().getGroupId())
                                    && it.getCoordinates().getArtifactId().equals(dependency.getCoordinates().getArtifactId()));
  }

  private static final Key<List<com.intellij.buildsystem.model.unified.UnifiedDependencyRepository>> REPOSITORIES = Key.create("DeclaredRepositories");

  /** Replaces the declared dependency by the new one. */
  public void updateDependency(Module module, UnifiedDependency oldDependency, UnifiedDependency newDependency) {
    List<UnifiedDependency> dependencies = declared(module);
    int index = dependencies.indexOf(oldDependency);
    if (index >= 0) dependencies.set(index, newDependency);
  }

  public synchronized List<com.intellij.buildsystem.model.unified.UnifiedDependencyRepository> declaredRepositories(Module module) {
    List<com.intellij.buildsystem.model.unified.UnifiedDependencyRepository> repositories = module.getUserData(REPOSITORIES);
    if (repositories == null) {
      repositories = new CopyOnWriteArrayList<>();
      module.putUserData(REPOSITORIES, repositories);
    }
    return repositories;
  }

  public void addRepository(Module module, com.intellij.buildsystem.model.unified.UnifiedDependencyRepository repository) {
    List<com.intellij.buildsystem.model.unified.UnifiedDependencyRepository> repositories = declaredRepositories(module);
    if (!repositories.contains(repository)) repositories.add(repository);
  }
}
