package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

/**
 * JAM element for a method annotated with Micronaut's Patch.
 */
public final class MnPatchMethod extends MnHttpMethodMapping {
  /**
   * Uses the same CRUD_ARCHETYPE as the other HTTP method mappings, so Patch exposes the same
   * attributes.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("io.micronaut.http.annotation.Patch", CRUD_ARCHETYPE);

  /**
   * A subkey of HTTP_METHOD_JAM_KEY, so one lookup by the parent key yields Patch methods too.
   */
  private static final SemKey<MnPatchMethod> JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnPatchMethod");

  public static final JamMethodMeta<MnPatchMethod> META = new JamMethodMeta<>(null, MnPatchMethod::new, JAM_KEY).addAnnotation(ANNOTATION_META);

  private MnPatchMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return ANNOTATION_META;
  }

  @Override
  public String getHttpMethod() {
    // Upper case, as HTTP method names are written.
    return "PATCH";
  }
}
