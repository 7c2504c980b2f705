// Stand-in for the Kotlin plug-in's KDocSection: a part of a KDoc comment with the tags it holds.
package org.jetbrains.kotlin.kdoc.psi.impl;

import java.util.ArrayList;
import java.util.List;

public interface KDocSection extends KDocTag {
  default List<KDocTag> getTags() { return List.of(); }

  /** The tags of this name, such as "param" for @param. */
  default List<KDocTag> findTagsByName(String name) {
    List<KDocTag> result = new ArrayList<>();
    for (KDocTag tag : getTags()) if (name.equals(tag.getName())) result.add(tag);
    return result;
  }
}
