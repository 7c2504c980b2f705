// Stand-in for the host platform's DumbAwareAction.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class DumbAwareAction extends AnAction implements DumbAware {
  protected DumbAwareAction() { }

  protected DumbAwareAction(Icon icon) { super(icon); }

  protected DumbAwareAction(String text) { super(text); }

  protected DumbAwareAction(Supplier<String> text) { super(text); }

  protected DumbAwareAction(String text, String description, Icon icon) { super(text, description, icon); }

  protected DumbAwareAction(Supplier<String> text, Supplier<String> description, Icon icon) { super(text, description, icon); }

  protected DumbAwareAction(Supplier<String> text, Icon icon) { super(text, icon); }
}
