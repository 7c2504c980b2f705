// Stand-in for the host platform's JavaRunConfigurationModule: the module a Java run configuration runs in, and where
// it finds classes.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;

public class JavaRunConfigurationModule {
  private final Project project;
  private final boolean classesInLibraries;
  private Module module;

  public JavaRunConfigurationModule(Project project, boolean classesInLibraries) {
    this.project = project;
    this.classesInLibraries = classesInLibraries;
  }

  public Project getProject() { return project; }

  public Module getModule() { return module; }

  public void setModule(Module module) { this.module = module; }

  /** The class of this name: in the module (with its libraries when asked), or anywhere in the project without a module. */
  public PsiClass findClass(String qualifiedName) {
    if (qualifiedName == null || qualifiedName.isEmpty()) return null;
    GlobalSearchScope scope = module == null ? GlobalSearchScope.allScope(project)
                              : classesInLibraries ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
                              : GlobalSearchScope.moduleWithDependenciesScope(module);
    return JavaPsiFacade.getInstance(project).findClass(qualifiedName.replace('$', '.'), scope);
  }

  /** The class of this name; an error when no name is given, a warning when the class is not found. */
  public PsiClass checkClassName(String className, String expectedClassMessage) throws RuntimeConfigurationException {
    if (className == null || className.isEmpty()) throw new RuntimeConfigurationError(expectedClassMessage);
    PsiClass psiClass = findClass(className);
    if (psiClass == null) {
      throw new RuntimeConfigurationWarning("Class '" + className + "' not found" + (module == null ? "" : " in module " + module.getName()));
    }
    return psiClass;
  }
}
