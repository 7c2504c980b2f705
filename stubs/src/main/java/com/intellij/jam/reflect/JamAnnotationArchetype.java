// Stand-in for the host platform's JamAnnotationArchetype: the attributes that an annotation's JAM model reads.
package com.intellij.jam.reflect;

import java.util.ArrayList;
import java.util.List;

public class JamAnnotationArchetype {
  private final List<JamAttributeMeta<?>> attributes = new ArrayList<>();

  public JamAnnotationArchetype addAttribute(JamAttributeMeta<?> attributeMeta) {
    attributes.add(attributeMeta);
    return this;
  }
}
