/*
 * Models a method carrying Micronaut's Trace annotation as a JAM element. Unlike Post and Put, it
 * builds its own archetype and does not override the produces or processes getters.
 */
package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationArchetype;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MnTraceMethod extends MnHttpMethodMapping {

  /**
   * The archetype declares only the inherited value and uri attribute metas.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("io.micronaut.http.annotation.Trace",
    new JamAnnotationArchetype()
      .addAttribute(VALUE_META)
      .addAttribute(URI_META));

  private static final SemKey<MnTraceMethod> TRACE_JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnTraceMethod");

  public static final JamMethodMeta<MnTraceMethod> META =
    new JamMethodMeta<>(null, MnTraceMethod::new, TRACE_JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * Returns null even though META registers the Trace annotation. The resource getters below pass
   * ANNOTATION_META directly, so they do not depend on this.
   */
  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return null;
  }

  private MnTraceMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public String getHttpMethod() {
    return "TRACE";
  }

  @Override
  public @Nullable String getResourceValue() {
    // Resource lookups go through the Trace meta, which carries the value and uri attributes.
    return getResourceValue(ANNOTATION_META);
  }

  @Override
  public @NotNull JamStringAttributeElement<String> getResourceValueElement() {
    return getResourceValueElement(ANNOTATION_META);
  }
}
