// Stand-in for the JPA plug-in's EntityImpl: the JAM element of a JPA entity class, with its named queries.
package com.intellij.jpa.model.annotations.mapping;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import java.util.ArrayList;
import java.util.List;

public class EntityImpl extends JamBaseElement<PsiClass> {
  private static final SemKey<EntityImpl> ENTITY_KEY = JamService.JAM_ELEMENT_KEY.subKey("JpaEntity");
  private static final List<String> PACKAGES = List.of("jakarta.persistence.", "javax.persistence.");

  public static final JamClassMeta<EntityImpl> ENTITY_META = new JamClassMeta<>(null, EntityImpl::new, ENTITY_KEY)
    .addAnnotation(new JamAnnotationMeta("jakarta.persistence.Entity", null))
    .addAnnotation(new JamAnnotationMeta("javax.persistence.Entity", null));

  public EntityImpl(PsiElementRef<?> ref) { super(ref); }

  /** The NamedQuery annotations of the class, also those inside NamedQueries. */
  public List<NamedQuery> getNamedQueries() {
    List<NamedQuery> result = new ArrayList<>();
    for (PsiAnnotation annotation : getPsiElement().getAnnotations()) {
      String name = annotation.getQualifiedName();
      if (name == null) continue;
      for (String prefix : PACKAGES) {
        if (name.equals(prefix + "NamedQuery")) result.add(new NamedQuery(annotation));
        if (name.equals(prefix + "NamedQueries")) {
          PsiAnnotationMemberValue value = annotation.findDeclaredAttributeValue("value");
          PsiAnnotationMemberValue[] values = value instanceof PsiArrayInitializerMemberValue array
                                              ? array.getInitializers() : new PsiAnnotationMemberValue[]{value};
          for (PsiAnnotationMemberValue query : values) {
            if (query instanceof PsiAnnotation queryAnnotation) result.add(new NamedQuery(queryAnnotation));
          }
        }
      }
    }
    return result;
  }

  /** One named query. */
  public static final class NamedQuery implements JamElement {
    private static final JamAttributeMeta<JamStringAttributeElement<String>> NAME_META = JamAttributeMeta.singleString("name");

    private final PsiAnnotation annotation;

    NamedQuery(PsiAnnotation annotation) { this.annotation = annotation; }

    public JamStringAttributeElement<String> getName() { return NAME_META.getJam(annotation); }

    public PsiAnnotation getPsiAnnotation() { return annotation; }
  }
}
