package com.intellij.jpa.jpb.model;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.ui.DocumentAdapter;
import org.jetbrains.annotations.NotNull;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.awt.event.ActionListener;

/**
 * A settings page over a state object: reset loads the form from the state, apply validates the form and saves it to
 * the state. Form components report changes through {@link #modifyListener}.
 */
public abstract class StateConfigurable<S> implements Configurable {
  /**
   * False until a form listener fires; apply and reset clear it.
   */
  private boolean modified;

  /** Marks the page as changed; add it to the form's components. */
  protected final ActionListener modifyListener = e -> setModified(true);

  /** Marks the page as changed when a text field's document changes; add it to the form's text fields. */
  protected final DocumentListener documentListener = new DocumentAdapter() {
    @Override
    protected void textChanged(@NotNull DocumentEvent e) { setModified(true); }
  };

  protected abstract @NotNull S getState();

  protected abstract void saveToState(@NotNull S state);

  protected abstract void loadFromState(@NotNull S state);

  /** Throws when the form holds values that can't be saved. */
  protected void validate() throws ConfigurationException {
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  @Override
  public void apply() throws ConfigurationException {
    // Validation comes first: when it throws, nothing is saved and the page stays modified.
    validate();
    saveToState(getState());
    modified = false;
  }

  @Override
  public void reset() {
    loadFromState(getState());
    // Cleared after loading, so listener calls caused by filling the form do not leave the page
    // marked as changed.
    modified = false;
  }
}
