// Stand-in for the host platform's SettingsEditorFragment: one part of a run configuration editor, with the component
// that edits it and how it is read from and written to the settings.
package com.intellij.execution.ui;

import com.intellij.openapi.ui.ValidationInfo;

import javax.swing.JComponent;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class SettingsEditorFragment<Settings extends FragmentedSettings, C extends JComponent> {
  private final String id;
  private final String name;
  private final String group;
  private final C component;
  private final int priority;
  private final BiConsumer<? super Settings, ? super C> reset;
  private final BiConsumer<? super Settings, ? super C> apply;
  private final Predicate<? super Settings> initialSelection;
  private boolean myRemovable = true;
  private String myActionDescription;
  private String myActionHint;
  private Function<? super C, ? extends JComponent> myEditorGetter;
  private Function<? super Settings, ? extends List<ValidationInfo>> myValidation;

  public SettingsEditorFragment(String id, String name, String group, C component, int priority,
                                BiConsumer<? super Settings, ? super C> reset, BiConsumer<? super Settings, ? super C> apply,
                                Predicate<? super Settings> initialSelection) {
    this.id = id;
    this.name = name;
    this.group = group;
    this.component = component;
    this.priority = priority;
    this.reset = reset;
    this.apply = apply;
    this.initialSelection = initialSelection;
  }

  public SettingsEditorFragment(String id, String name, String group, C component,
                                BiConsumer<? super Settings, ? super C> reset, BiConsumer<? super Settings, ? super C> apply,
                                Predicate<? super Settings> initialSelection) {
    this(id, name, group, component, 0, reset, apply, initialSelection);
  }

  /** A tag that switches an option of the settings on and off. */
  public static <S extends FragmentedSettings> SettingsEditorFragment<S, TagButton> createTag(String id, String name, String group, Predicate<? super S> getter,
                                                                  BiConsumer<? super S, ? super Boolean> setter) {
    return new SettingsEditorFragment<>(id, name, group, new TagButton(name), 0,
                                        (settings, button) -> button.setSelected(getter.test(settings)),
                                        (settings, button) -> setter.accept(settings, button.isSelected()),
                                        getter);
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public String getGroup() { return group; }

  public int getPriority() { return priority; }

  public C component() { return component; }

  public boolean isRemovable() { return myRemovable; }

  public void setRemovable(boolean removable) { myRemovable = removable; }

  public String getActionDescription() { return myActionDescription; }

  public void setActionDescription(String description) { myActionDescription = description; }

  public void setActionHint(String hint) { myActionHint = hint; }

  public Function<? super C, ? extends JComponent> getEditorGetter() { return myEditorGetter; }

  /** How to find the component that takes the focus, within the fragment's component. */
  public void setEditorGetter(Function<? super C, ? extends JComponent> editorGetter) { myEditorGetter = editorGetter; }

  public Function<? super Settings, ? extends List<ValidationInfo>> getValidation() { return myValidation; }

  public void setValidation(Function<? super Settings, ? extends List<ValidationInfo>> validation) { myValidation = validation; }

  public boolean isInitiallyVisible(Settings settings) { return initialSelection.test(settings); }

  public void resetFrom(Settings settings) { reset.accept(settings, component); }

  public void applyTo(Settings settings) { apply.accept(settings, component); }

  /** The problems of the settings that this fragment finds. */
  public List<ValidationInfo> validate(Settings settings) { return myValidation == null ? List.of() : myValidation.apply(settings); }

  public boolean getRemovable() { return myRemovable; }
}
