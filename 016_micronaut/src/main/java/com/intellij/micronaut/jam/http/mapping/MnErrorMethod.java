package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

/**
 * JAM element for a method annotated with Micronaut's Error.
 */
public final class MnErrorMethod extends MnHttpMethodMapping {
  /**
   * Uses the shared attribute set, so path and media types are read as for every other mapping.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("io.micronaut.http.annotation.Error", CRUD_ARCHETYPE);

  /**
   * A sub key of HTTP_METHOD_JAM_KEY, so lookups by that key also find Error mappings.
   */
  private static final SemKey<MnErrorMethod> JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnErrorMethod");

  public static final JamMethodMeta<MnErrorMethod> META = new JamMethodMeta<>(null, MnErrorMethod::new, JAM_KEY).addAnnotation(ANNOTATION_META);

  private MnErrorMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return ANNOTATION_META;
  }

  @Override
  public String getHttpMethod() {
    // Always null: an Error mapping names no HTTP method of its own.
    return null;
  }
}
