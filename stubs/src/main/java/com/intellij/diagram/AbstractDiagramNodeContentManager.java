// Stand-in for the host's diagram plug-in: AbstractDiagramNodeContentManager, keeps which categories are on (their defaults first).
package com.intellij.diagram;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDiagramNodeContentManager implements DiagramNodeContentManager {
  private final Map<DiagramCategory, Boolean> enabled = new HashMap<>();

  @Override
  public boolean isInCategory(Object nodeElement, Object item, DiagramCategory category, DiagramBuilder builder) { return false; }

  @Override
  public boolean isCategoryEnabled(DiagramCategory category) {
    Boolean value = enabled.get(category);
    return value != null ? value : category.isEnabledByDefault();
  }

  @Override
  public void setCategoryEnabled(DiagramCategory category, boolean enabled) { this.enabled.put(category, enabled); }
}
