// Stand-in for the host platform's DialogValidation.
package com.intellij.openapi.ui.validation;

public interface DialogValidation {
}
