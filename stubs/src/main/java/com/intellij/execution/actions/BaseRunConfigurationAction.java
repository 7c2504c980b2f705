// Stand-in for the host platform's BaseRunConfigurationAction: an action on the run configuration that fits the
// context of the event.
package com.intellij.execution.actions;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

import java.util.function.Supplier;

public abstract class BaseRunConfigurationAction extends ActionGroup {
  private final Supplier<String> text;

  protected BaseRunConfigurationAction() { this(() -> "", Presentation.NULL_STRING, null); }

  protected BaseRunConfigurationAction(Supplier<String> text, Supplier<String> description, javax.swing.Icon icon) {
    this.text = text;
    getTemplatePresentation().setText(text);
    getTemplatePresentation().setIcon(icon);
  }

  /** Sets the presentation up for the configuration of [context]. */
  protected void updatePresentation(Presentation presentation, String actionText, ConfigurationContext context) { }

  /** Does the action with [configuration]. */
  protected abstract void perform(RunnerAndConfigurationSettings configuration, ConfigurationContext context);

  @Override
  public void update(AnActionEvent e) {
    updatePresentation(e.getPresentation(), text.get(), e.getData(CONFIGURATION_CONTEXT));
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    ConfigurationContext context = e.getData(CONFIGURATION_CONTEXT);
    if (context != null && context.getConfiguration() != null) perform(context.getConfiguration(), context);
  }

  /** The configuration context of an event. */
  public static final com.intellij.openapi.actionSystem.DataKey<ConfigurationContext> CONFIGURATION_CONTEXT =
    com.intellij.openapi.actionSystem.DataKey.create("ConfigurationContext");
}
