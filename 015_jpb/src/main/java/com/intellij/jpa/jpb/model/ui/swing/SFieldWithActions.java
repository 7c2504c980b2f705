package com.intellij.jpa.jpb.model.ui.swing;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.DumbAwareAction;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** A field with a small toolbar of actions beside it. */
public class SFieldWithActions<F extends JComponent> extends JPanel {
  private final F field;
  /**
   * The toolbar is built over this group, so actions added later show on it.
   */
  private final DefaultActionGroup actions = new DefaultActionGroup();

  public SFieldWithActions(@NotNull F field) {
    super(new BorderLayout());
    this.field = field;
    add(field, BorderLayout.CENTER);
    ActionToolbar toolbar = ActionManager.getInstance().createActionToolbar(ActionPlaces.TOOLBAR, actions, true);
    // Actions get their data context from the field, not from this panel.
    toolbar.setTargetComponent(field);
    // A horizontal toolbar to the right of the field.
    add(toolbar.getComponent(), BorderLayout.EAST);
  }

  public @NotNull F getField() {
    return field;
  }

  public void addAction(@NotNull AnAction action) {
    actions.add(action);
  }

  /** An action of the field's toolbar. */
  public abstract static class FieldAction extends DumbAwareAction {
    /**
     * The action's own id, kept separate from its shown text.
     */
    private final String id;

    protected FieldAction(@NotNull String id, @NotNull String text, @Nullable Icon icon) {
      super(text, null, icon);
      this.id = id;
    }

    public String getId() {
      return id;
    }
  }
}
