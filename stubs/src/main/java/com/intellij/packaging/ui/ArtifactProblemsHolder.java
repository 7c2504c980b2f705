// Stand-in for the host platform's ArtifactProblemsHolder: collects the problems found in an artifact's layout.
package com.intellij.packaging.ui;

import com.intellij.packaging.elements.PackagingElementResolvingContext;
import java.util.ArrayList;
import java.util.List;

public class ArtifactProblemsHolder {
  private final PackagingElementResolvingContext context;
  private final List<String> errors = new ArrayList<>();

  public ArtifactProblemsHolder(PackagingElementResolvingContext context) { this.context = context; }

  public PackagingElementResolvingContext getContext() { return context; }

  public void registerError(String message, String problemTypeId) { errors.add(message); }

  public List<String> getErrors() { return errors; }
}
