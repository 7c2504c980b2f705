package com.intellij.jpa.jpb.model.ui.structure;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;

/** A section shown as a title with an icon. */
public abstract class HStringSection extends HSection<String> {
  private final Icon icon;

  protected HStringSection(Project project, String title, Icon icon) {
    super(project, title);
    this.icon = icon;
  }

  @Override
  protected void update(@NotNull PresentationData presentation) {
    // The title given at construction is both the node's value and its shown text.
    presentation.setPresentableText(getValue());
    presentation.setIcon(icon);
  }
}
