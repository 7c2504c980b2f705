package com.intellij.jpa.jpb.model.backend.persistenceunit;

import com.intellij.jpa.jpb.model.config.PersistenceUnit;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Set;

/**
 * The project's persistence units: the ones the user defined and, per module, a default one computed from the
 * Spring Boot configuration. A unit takes the entities of the packages it scans and the entities it lists.
 */
public interface PersistenceUnitLoader {
  static @NotNull PersistenceUnitLoader getInstance(@NotNull Project project) {
    // A project-level service, one instance per project.
    return project.getService(PersistenceUnitLoader.class);
  }

  /** Whether a class (or package) of this name lies in the package a unit scans; an empty package scans everything. */
  static boolean isSuitableEntityPack(@Nullable String fqn, @Nullable String pack) {
    // A null on either side is never a match.
    if (fqn == null || pack == null) return false;
    // The dot check stops prefix matches across names. With pack "com.app", "com.app" and
    // "com.app.User" match but "com.apple.X" does not.
    return pack.isEmpty() || fqn.equals(pack) || fqn.startsWith(pack + ".");
  }

  @NotNull Set<PersistenceUnit> getPersistenceUnits();

  @NotNull Set<PersistenceUnit> getPersistenceUnits(@NotNull Module module);

  @Nullable PersistenceUnit getDefaultPersistenceUnit();

  @Nullable PersistenceUnit getDefaultPersistenceUnit(@NotNull Module module);

  @NotNull PersistenceUnit calculateDefaultPersistenceUnit(@Nullable Module module);

  /** The default unit of the whole project. */
  default @NotNull PersistenceUnit calculateDefaultPersistenceUnit() {
    // A null module gives the unit of the whole project rather than of one module.
    return calculateDefaultPersistenceUnit(null);
  }

  @NotNull List<Entity> getEntitiesForPersistenceUnit(@NotNull PersistenceUnit persistenceUnit, @NotNull Project project,
                                                      @NotNull GlobalSearchScope scope);

  /** Entity classes that no unit covers. */
  @NotNull List<PsiClass> getUnmappedEntities(@NotNull GlobalSearchScope scope);

  void createPersistenceUnit(@NotNull PersistenceUnit persistenceUnit);

  /** Stores the unit in place of the one named oldConfigName. */
  void savePersistenceUnit(@NotNull String oldConfigName, @NotNull PersistenceUnit persistenceUnit, @Nullable String moduleName);

  void deletePersistenceUnit(@NotNull PersistenceUnit persistenceUnit);

  void moveEntity(@NotNull Entity entity, @Nullable PersistenceUnit from, @Nullable PersistenceUnit to);

  @Nullable PersistenceUnit getPersistenceUnitForEntity(@NotNull Entity entity);

  /**
   * An entity class can lie in several units, so all of them are returned.
   */
  @NotNull List<PersistenceUnit> getPersistenceUnitsForEntity(@NotNull PsiClass entity);

  void notifyPersistenceUnitsChanged(@NotNull List<PersistenceUnit> persistenceUnits);

  @NotNull List<PersistenceUnit> getPersistenceUnitsWithConstantsClass();

  @Nullable PersistenceUnit getPersistenceUnit(@NotNull String name);
}
