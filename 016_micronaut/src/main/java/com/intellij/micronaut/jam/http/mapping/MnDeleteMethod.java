package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

/**
 * JAM element for a method annotated with Micronaut's Delete.
 */
public final class MnDeleteMethod extends MnHttpMethodMapping {
  /**
   * Uses the shared attribute set, so path and media types are read as for every other mapping.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("io.micronaut.http.annotation.Delete", CRUD_ARCHETYPE);

  /**
   * A sub key of HTTP_METHOD_JAM_KEY, so lookups by that key also find Delete mappings.
   */
  private static final SemKey<MnDeleteMethod> JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnDeleteMethod");

  public static final JamMethodMeta<MnDeleteMethod> META = new JamMethodMeta<>(null, MnDeleteMethod::new, JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * Private, so instances come only from META.
   */
  private MnDeleteMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return ANNOTATION_META;
  }

  @Override
  public String getHttpMethod() {
    return "DELETE";
  }
}
