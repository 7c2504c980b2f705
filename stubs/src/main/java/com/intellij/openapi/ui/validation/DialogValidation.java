// Stand-in for the host platform's DialogValidation: a check of a field of a dialog.
package com.intellij.openapi.ui.validation;

public interface DialogValidation {
  /** The problem found, null when there is none. */
  default com.intellij.openapi.ui.ValidationInfo validate() { return null; }

  /** A check that needs a value to be given before it runs. */
  interface WithParameter<T> {
    DialogValidation curry(T parameter);
  }
}
