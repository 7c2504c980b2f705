package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.reflect.JamAnnotationArchetype;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

/**
 * A method that UriMapping maps to a path.
 */
public final class MnMethodUriMapping extends JamBaseElement<PsiMethod> {
  /**
   * The single string attribute "value"; the archetype below registers it, so the annotation meta
   * can read it by this meta.
   */
  private static final JamStringAttributeMeta.Single<String> VALUE_META = JamAttributeMeta.singleString("value");

  private static final JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("io.micronaut.http.annotation.UriMapping", new JamAnnotationArchetype().addAttribute(VALUE_META));

  /**
   * Created with its own root key rather than a subkey of HTTP_METHOD_JAM_KEY, so lookups by the
   * HTTP method key do not return these elements.
   */
  public static final JamMethodMeta<MnMethodUriMapping> META = new JamMethodMeta<>(null, MnMethodUriMapping::new, SemKey.createKey("MnMethodUriMapping")).addAnnotation(ANNOTATION_META);

  private MnMethodUriMapping(PsiElementRef<?> ref) {
    super(ref);
  }

  /** The path that the annotation maps. */
  public @Nullable String getResourceValue() {
    // Null when the annotation declares no value that reads as a string.
    return ANNOTATION_META.getAttribute(getPsiElementRef(), VALUE_META).getStringValue();
  }
}
