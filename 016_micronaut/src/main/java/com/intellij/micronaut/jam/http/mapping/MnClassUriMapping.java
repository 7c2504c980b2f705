package com.intellij.micronaut.jam.http.mapping;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.reflect.JamAnnotationArchetype;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

/**
 * A class that UriMapping maps to a path, the prefix of its methods' paths.
 */
public final class MnClassUriMapping extends JamBaseElement<PsiClass> {
  private static final JamStringAttributeMeta.Single<String> VALUE_META = JamAttributeMeta.singleString("value");

  /**
   * Only the value attribute is declared, so value is the only attribute read through this meta.
   */
  private static final JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("io.micronaut.http.annotation.UriMapping", new JamAnnotationArchetype().addAttribute(VALUE_META));

  public static final JamClassMeta<MnClassUriMapping> META = new JamClassMeta<>(null, MnClassUriMapping::new, SemKey.createKey("MnClassUriMapping")).addAnnotation(ANNOTATION_META);

  /**
   * Private, so instances come only from META.
   */
  private MnClassUriMapping(PsiElementRef<?> ref) {
    super(ref);
  }

  /** The path that the annotation maps. */
  public @Nullable String getResourceValue() {
    // Reads the value as written. When the value is not set, the result is null.
    return ANNOTATION_META.getAttribute(getPsiElementRef(), VALUE_META).getStringValue();
  }
}
