package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationArchetype;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

/**
 * JAM element for a method annotated with Micronaut's CustomHttpMethod, whose HTTP method the annotation names.
 */
public final class MnCustomHttpMethod extends MnHttpMethodMapping {
  private static final JamStringAttributeMeta.Single<String> METHOD_META = JamAttributeMeta.singleString("method");

  /**
   * The shared mapping attributes plus method. With them, the inherited path and media-type
   * accessors work on this annotation too.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("io.micronaut.http.annotation.CustomHttpMethod",
                                                                                 new JamAnnotationArchetype()
                                                                                   .addAttribute(VALUE_META)
                                                                                   .addAttribute(URI_META)
                                                                                   .addAttribute(METHOD_META)
                                                                                   .addAttribute(PRODUCES_META)
                                                                                   .addAttribute(CONSUMES_META)
                                                                                   .addAttribute(PROCESSES_META));

  /**
   * A sub key of HTTP_METHOD_JAM_KEY, so a lookup by that key finds custom mappings alongside Get,
   * Delete and the others.
   */
  private static final SemKey<MnCustomHttpMethod> JAM_KEY = HTTP_METHOD_JAM_KEY.subKey("MnCustomHttpMethod");

  public static final JamMethodMeta<MnCustomHttpMethod> META =
    new JamMethodMeta<>(null, MnCustomHttpMethod::new, JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * Private, so instances come only from META.
   */
  private MnCustomHttpMethod(PsiElementRef<?> elementRef) {
    super(elementRef);
  }

  @Override
  public @Nullable JamAnnotationMeta getAnnoMeta() {
    return ANNOTATION_META;
  }

  /** The method that the annotation names, in upper case. */
  @Override
  public @Nullable String getHttpMethod() {
    JamStringAttributeElement<String> method = ANNOTATION_META.getAttribute(getPsiElementRef(), METHOD_META);
    String value = method.getStringValue();
    // ROOT keeps the result independent of the default locale, for example under Turkish dotless i
    // rules. "propfind" becomes "PROPFIND". An unset method gives null.
    return value == null ? null : value.toUpperCase(java.util.Locale.ROOT);
  }
}
