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
}
