// Stand-in for the properties plug-in's PropertyKeyIndex: the properties of the project by key; the stand-in
// host indexes no files, so it finds none.
package com.intellij.lang.properties.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Collection;
import java.util.List;

public class PropertyKeyIndex {
  private static final PropertyKeyIndex INSTANCE = new PropertyKeyIndex();

  public static PropertyKeyIndex getInstance() { return INSTANCE; }

  public Collection<Property> getProperties(String key, Project project, GlobalSearchScope scope) { return List.of(); }
}
