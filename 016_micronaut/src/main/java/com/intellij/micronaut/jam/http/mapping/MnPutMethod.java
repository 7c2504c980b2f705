/*
 * Models a method annotated with Micronaut's Put as a JAM element, built the same way as the Post
 * mapping. META links the Put annotation meta to this class under its own sub-key. The getters
 * delegate to base-class helpers, passing that meta.
 */
package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MnPutMethod extends MnHttpMethodMapping {

  /**
   * Shares the inherited CRUD archetype with Post, so both read the same attribute names.
   */
  private static final JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("io.micronaut.http.annotation.Put", CRUD_ARCHETYPE);
  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return ANNOTATION_META;
  }

  private static final SemKey<MnPutMethod> PUT_JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnPutMethod");

  /**
   * addAnnotation ties the Put annotation meta to this method meta; construction goes through the
   * private constructor reference.
   */
  public static final JamMethodMeta<MnPutMethod> META =
    new JamMethodMeta<>(null, MnPutMethod::new, PUT_JAM_KEY).addAnnotation(ANNOTATION_META);

  private MnPutMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public String getHttpMethod() {
    // Fixed verb reported for every Put mapping.
    return "PUT";
  }

  @Override
  public @NotNull List<String> getProduces() {
    return getAttributeCollection(ANNOTATION_META, PRODUCES_META);
  }

  @Override
  public @NotNull List<String> getProcesses() {
    return getAttributeCollection(ANNOTATION_META, PROCESSES_META);
  }

  @Override
  public @Nullable String getResourceValue() {
    // The path value is read from the Put annotation, not from getAnnoMeta.
    return getResourceValue(ANNOTATION_META);
  }

  @Override
  public @NotNull JamStringAttributeElement<String> getResourceValueElement() {
    return getResourceValueElement(ANNOTATION_META);
  }
}
