// Stand-in for the host's CDI plug-in Priority model: the semantic key under which JAM annotation models are kept.
package com.intellij.cdi.jam.priority;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.semantic.SemKey;

public final class Priority {
  public static final SemKey<JamAnnotationMeta> JAM_ANNOTATION_KEY = SemKey.createKey("JamAnnotationMeta");

  private Priority() { }
}
