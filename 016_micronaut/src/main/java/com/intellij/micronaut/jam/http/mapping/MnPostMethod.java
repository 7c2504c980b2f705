/*
 * Models a Java method carrying Micronaut's Post annotation as a JAM element. META pairs the
 * annotation meta with this class under a sub-key of the inherited HTTP method key. Each attribute
 * getter reads through ANNOTATION_META with inherited helpers.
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

public final class MnPostMethod extends MnHttpMethodMapping {

  /**
   * Reuses the inherited CRUD archetype, so Post exposes the same attribute set as Put.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("io.micronaut.http.annotation.Post", CRUD_ARCHETYPE);
  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return ANNOTATION_META;
  }

  /**
   * Built with subKey from the shared HTTP method key, so this mapping stays grouped under it.
   */
  private static final SemKey<MnPostMethod> POST_JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnPostMethod");

  /**
   * The private constructor serves as the factory that wraps a matched element reference.
   */
  public static final JamMethodMeta<MnPostMethod> META = new JamMethodMeta<>(null, MnPostMethod::new, POST_JAM_KEY).addAnnotation(ANNOTATION_META);

  private MnPostMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public String getHttpMethod() {
    return "POST";
  }

  @Override
  public @NotNull List<String> getProduces() {
    // Passing the Post meta with an inherited attribute meta picks which list attribute is read.
    return getAttributeCollection(ANNOTATION_META, PRODUCES_META);
  }

  @Override
  public @NotNull List<String> getProcesses() {
    return getAttributeCollection(ANNOTATION_META, PROCESSES_META);
  }

  @Override
  public @Nullable String getResourceValue() {
    return getResourceValue(ANNOTATION_META);
  }

  @Override
  public @NotNull JamStringAttributeElement<String> getResourceValueElement() {
    return getResourceValueElement(ANNOTATION_META);
  }
}
