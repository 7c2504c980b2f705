// Stand-in for the host platform's MetaAnnotationUtil: annotations annotated with other annotations.
package com.intellij.codeInsight;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MetaAnnotationUtil {
  /** The annotation classes of the module that carry the annotation, directly or through other such classes. */
  public static Collection<PsiClass> getAnnotationTypesWithChildren(Module module, String annotationName, boolean includeTests) {
    // includeTests is ignored here; the platform uses it to pick the scope.
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    PsiClass annotation = JavaPsiFacade.getInstance(module.getProject()).findClass(annotationName, scope);
    Set<PsiClass> result = new LinkedHashSet<>();
    if (annotation == null) return result;
    List<PsiClass> queue = new ArrayList<>(List.of(annotation));
    while (!queue.isEmpty()) {
      PsiClass current = queue.remove(queue.size() - 1);
      for (PsiClass child : AnnotatedElementsSearch.searchPsiClasses(current, scope).findAll()) {
        if (child.isAnnotationType() && result.add(child)) queue.add(child);
      }
    }
    return result;
  }

  /** Whether the owner carries one of the annotations, or an annotation that carries one (at any depth). */
  public static boolean isMetaAnnotated(PsiModifierListOwner owner, Collection<String> annotations) {
    return isMetaAnnotated(owner, annotations, new java.util.HashSet<>());
  }

  private static boolean isMetaAnnotated(PsiModifierListOwner owner, Collection<String> annotations, Set<String> visited) {
    for (com.intellij.psi.PsiAnnotation annotation : owner.getAnnotations()) {
      String name = annotation.getQualifiedName();
      if (name == null || !visited.add(name)) continue;
      if (annotations.contains(name)) return true;
      PsiClass annotationClass = JavaPsiFacade.getInstance(owner.getProject()).findClass(name, owner.getResolveScope());
      if (annotationClass != null && isMetaAnnotated(annotationClass, annotations, visited)) return true;
    }
    return false;
  }
}
