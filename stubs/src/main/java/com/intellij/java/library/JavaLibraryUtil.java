// Stand-in for the host platform's JavaLibraryUtil: whether a library class can be found in a project or module.
package com.intellij.java.library;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;

public final class JavaLibraryUtil {
  private JavaLibraryUtil() { }

  public static boolean hasLibraryClass(Project project, String classFqn) {
    return project != null && JavaPsiFacade.getInstance(project).findClass(classFqn, GlobalSearchScope.allScope(project)) != null;
  }

  public static boolean hasLibraryClass(Module module, String classFqn) {
    return module != null && hasLibraryClass(module.getProject(), classFqn);
  }

  /**
   * Whether a library jar with these Maven coordinates (group:artifact) is attached. The stand-in host imports no build
   * files, so it knows of no attached jars.
   */
  public static boolean hasLibraryJar(Project project, String mavenCoordinates) { return false; }

  /** Whether a library jar with these Maven coordinates is attached to the module; the stand-in host knows of none. */
  public static boolean hasLibraryJar(Module module, String mavenCoordinates) { return module != null && hasLibraryJar(module.getProject(), mavenCoordinates); }

  /** The version of the library jar with these Maven coordinates (group:artifact); null as no jars are known here. */
  public static String getLibraryVersion(Module module, String mavenCoordinates) { return null; }
}
