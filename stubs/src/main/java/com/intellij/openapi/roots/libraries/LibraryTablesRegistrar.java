// Stand-in for the host platform's LibraryTablesRegistrar.
package com.intellij.openapi.roots.libraries;

public abstract class LibraryTablesRegistrar {
  private static final LibraryTablesRegistrar INSTANCE = new LibraryTablesRegistrar() { };
  private final java.util.Map<String, LibraryTable> customTables = new java.util.concurrent.ConcurrentHashMap<>();

  public static LibraryTablesRegistrar getInstance() { return INSTANCE; }

  /** The table of a plug-in's customLibraryTable extension with this level, or null when none is registered. */
  public LibraryTable getCustomLibraryTableByLevel(String level) {
    for (CustomLibraryTableDescription description : CustomLibraryTableDescription.CUSTOM_TABLES_EP.getExtensionList()) {
      if (description.getTableLevel().equals(level)) {
        return customTables.computeIfAbsent(level, __ -> new com.intellij.openapi.roots.impl.libraries.CustomLibraryTableImpl(level));
      }
    }
    return null;
  }

  private final java.util.Map<com.intellij.openapi.project.Project, LibraryTable> projectTables =
    java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

  /** The project's own library table, one for each project. */
  public LibraryTable getLibraryTable(com.intellij.openapi.project.Project project) {
    return projectTables.computeIfAbsent(project, __ -> new com.intellij.openapi.roots.impl.libraries.CustomLibraryTableImpl("project"));
  }
}
