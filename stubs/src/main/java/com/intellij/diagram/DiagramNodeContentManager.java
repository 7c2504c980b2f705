// Stand-in for the host's diagram plug-in: DiagramNodeContentManager, which categories a diagram shows.
package com.intellij.diagram;

public interface DiagramNodeContentManager {
  boolean isInCategory(Object nodeElement, Object item, DiagramCategory category, DiagramBuilder builder);

  DiagramCategory[] getContentCategories();

  boolean isCategoryEnabled(DiagramCategory category);

  void setCategoryEnabled(DiagramCategory category, boolean enabled);
}
