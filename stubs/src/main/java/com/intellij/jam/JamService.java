// Stand-in for the host platform's JamService: JAM elements of PSI, through the semantic service; searches go through
// the project's annotation search.
package com.intellij.jam;

import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class JamService {
  public static final SemKey<JamElement> JAM_ELEMENT_KEY = SemKey.createKey("JamElement");

  private static final Map<Project, JamService> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private final Project project;

  protected JamService(Project project) { this.project = project; }

  public static JamService getJamService(Project project) { return INSTANCES.computeIfAbsent(project, JamService::new); }

  public <T extends JamElement> T getJamElement(SemKey<T> key, PsiElement psi) {
    return SemService.getSemService(project).getSemElement(key, psi);
  }

  public <T extends JamElement> T getJamElement(PsiElement psi, JamMemberMeta<?, T> meta) { return getJamElement(meta.getJamKey(), psi); }

  public <T extends JamElement> List<T> getJamClassElements(JamMemberMeta<? super PsiClass, ? extends T> meta,
                                                            String annotationName, GlobalSearchScope scope) {
    List<T> result = new ArrayList<>();
    PsiClass annotation = JavaPsiFacade.getInstance(project).findClass(annotationName, GlobalSearchScope.allScope(project));
    if (annotation == null) return result;
    for (PsiClass psiClass : AnnotatedElementsSearch.searchPsiClasses(annotation, scope)) {
      T element = meta.getJamElement(psiClass);
      if (element != null) result.add(element);
    }
    return result;
  }

  public <T extends JamElement> List<T> getJamMethodElements(JamMemberMeta<? super PsiMethod, ? extends T> meta,
                                                             String annotationName, GlobalSearchScope scope) {
    List<T> result = new ArrayList<>();
    PsiClass annotation = JavaPsiFacade.getInstance(project).findClass(annotationName, GlobalSearchScope.allScope(project));
    if (annotation == null) return result;
    for (PsiMethod method : AnnotatedElementsSearch.searchPsiMethods(annotation, scope)) {
      T element = meta.getJamElement(method);
      if (element != null) result.add(element);
    }
    return result;
  }

  /** The JAM elements of this key on the methods of the class. */
  public <T extends JamElement> List<T> getAnnotatedMembersList(PsiClass psiClass, SemKey<T> key, int flags) {
    // This stub ignores flags and scans only the class's own methods, while the platform's flags
    // choose the class, its fields, methods and supers.
    List<T> result = new ArrayList<>();
    SemService semService = SemService.getSemService(project);
    for (PsiMethod method : psiClass.getMethods()) {
      result.addAll(semService.getSemElements(key, method));
    }
    return result;
  }

  /** The JAM elements of this key on the classes that carry the annotation. */
  public <T extends JamElement> List<T> getJamClassElements(SemKey<T> key, String annotationName, GlobalSearchScope scope) {
    List<T> result = new ArrayList<>();
    PsiClass annotation = JavaPsiFacade.getInstance(project).findClass(annotationName, GlobalSearchScope.allScope(project));
    if (annotation == null) return result;
    for (PsiClass psiClass : AnnotatedElementsSearch.searchPsiClasses(annotation, scope)) {
      T element = getJamElement(key, psiClass);
      if (element != null) result.add(element);
    }
    return result;
  }

  public <T extends JamElement> List<T> getJamFieldElements(JamMemberMeta<? super com.intellij.psi.PsiField, ? extends T> meta,
                                                            String annotationName, GlobalSearchScope scope) {
    List<T> result = new ArrayList<>();
    PsiClass annotation = JavaPsiFacade.getInstance(project).findClass(annotationName, GlobalSearchScope.allScope(project));
    if (annotation == null) return result;
    for (com.intellij.psi.PsiField field : AnnotatedElementsSearch.searchPsiFields(annotation, scope)) {
      T element = meta.getJamElement(field);
      if (element != null) result.add(element);
    }
    return result;
  }
}
