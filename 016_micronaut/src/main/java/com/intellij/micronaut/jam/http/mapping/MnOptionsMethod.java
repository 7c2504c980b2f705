package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

/**
 * JAM element for a method annotated with Micronaut's Options.
 */
public final class MnOptionsMethod extends MnHttpMethodMapping {
  /**
   * Shares CRUD_ARCHETYPE with the other HTTP method mappings, so Options exposes the same
   * attributes as they do.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("io.micronaut.http.annotation.Options", CRUD_ARCHETYPE);

  /**
   * A subkey of HTTP_METHOD_JAM_KEY, so a lookup by the parent key also finds Options methods.
   */
  private static final SemKey<MnOptionsMethod> JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnOptionsMethod");

  public static final JamMethodMeta<MnOptionsMethod> META = new JamMethodMeta<>(null, MnOptionsMethod::new, JAM_KEY).addAnnotation(ANNOTATION_META);

  private MnOptionsMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return ANNOTATION_META;
  }

  @Override
  public String getHttpMethod() {
    // Upper case, as HTTP method names are written.
    return "OPTIONS";
  }
}
