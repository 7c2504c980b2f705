// Stand-in for the host platform's AnAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  public AnAction() { }

  public AnAction(Icon icon) { templatePresentation.setIcon(icon); }

  public AnAction(String text) { templatePresentation.setText(text); }

  public AnAction(Supplier<String> text) { templatePresentation.setText(text); }

  public AnAction(String text, String description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text, Supplier<String> description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description == null ? null : description.get());
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setIcon(icon);
  }

  public abstract void actionPerformed(AnActionEvent e);

  public void update(AnActionEvent e) { }

  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }

  public final Presentation getTemplatePresentation() { return templatePresentation; }

  public boolean isDumbAware() { return this instanceof com.intellij.openapi.project.DumbAware; }

  @Override
  public String toString() { return String.valueOf(templatePresentation.getText()); }

  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];

  private ShortcutSet shortcutSet = CustomShortcutSet.EMPTY;

  public ShortcutSet getShortcutSet() { return shortcutSet; }

  /** Binds the shortcut's keys, pressed in the component, to this action. */
  public void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    this.shortcutSet = shortcutSet;
    if (component == null) return;
    String key = "action " + System.identityHashCode(this);
    for (Shortcut shortcut : shortcutSet.getShortcuts()) {
      if (shortcut instanceof KeyboardShortcut keyboard) {
        // Second keystrokes are ignored; the platform supports two-stroke shortcuts.
        component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyboard.getFirstKeyStroke(), key);
      }
    }
    AnAction action = this;
    component.getActionMap().put(key, new javax.swing.AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent event) {
        DataContext context = com.intellij.ide.DataManager.getInstance().getDataContext(component);
        // Runs without update, even when disabled; the platform checks first.
        action.actionPerformed(AnActionEvent.createFromDataContext("keyboard shortcut", action.getTemplatePresentation().clone(), context));
      }
    });
  }

  /**
   * Ignores the disposable; the platform unregisters on dispose.
   */
  public void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component, com.intellij.openapi.Disposable parentDisposable) {
    registerCustomShortcutSet(shortcutSet, component);
  }

  /** Registers the keystroke (a KeyEvent key code and its modifiers) as this action's shortcut in the component. */
  public void registerCustomShortcutSet(int keyCode, int modifiers, javax.swing.JComponent component) {
    registerCustomShortcutSet(new CustomShortcutSet(new KeyboardShortcut(javax.swing.KeyStroke.getKeyStroke(keyCode, modifiers), null)), component);
  }

  /** Updates the presentation once more right before the action is performed. */
  public void beforeActionPerformedUpdate(AnActionEvent e) { update(e); }
}
