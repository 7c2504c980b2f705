// Stand-in for the host platform's SemService: the semantic elements of a PSI element, made by the providers that the
// registered SemContributors available in the project register. Nothing is cached.
package com.intellij.semantic;

import com.intellij.openapi.project.Project;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

public class SemService {
  private static final Map<Project, SemService> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private record Provider(SemKey<?> key, ElementPattern<?> place, Function<Object, ?> function) { }

  private final Project project;
  private List<Provider> providers;

  protected SemService(Project project) { this.project = project; }

  public static SemService getSemService(Project project) {
    return INSTANCES.computeIfAbsent(project, SemService::new);
  }

  private synchronized List<Provider> providers() {
    if (providers == null) {
      List<Provider> registered = new ArrayList<>();
      SemRegistrar registrar = new SemRegistrar() {
        @Override
        @SuppressWarnings("unchecked")
        public <T, V extends PsiElement> void registerSemElementProvider(SemKey<T> key, ElementPattern<? extends V> place,
                                                                         Function<? super V, ? extends T> provider) {
          registered.add(new Provider(key, place, o -> provider.apply((V)o)));
        }
      };
      for (SemContributor contributor : SemContributor.EP_NAME.getExtensionList()) {
        if (contributor.isAvailable(project)) contributor.registerSemProviders(registrar, project);
      }
      providers = registered;
    }
    return providers;
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> getSemElements(SemKey<? extends T> key, PsiElement psi) {
    List<T> result = new ArrayList<>();
    if (psi == null) return result;
    for (Provider provider : providers()) {
      if (provider.key().isKindOf(key) && provider.place().accepts(psi)) {
        Object element = provider.function().apply(psi);
        if (element != null) result.add((T)element);
      }
    }
    return result;
  }

  public <T> T getSemElement(SemKey<? extends T> key, PsiElement psi) {
    List<T> elements = getSemElements(key, psi);
    return elements.isEmpty() ? null : elements.get(0);
  }
}
