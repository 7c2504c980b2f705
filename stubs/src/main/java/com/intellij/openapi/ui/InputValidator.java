// Stand-in for the host platform's InputValidator.
package com.intellij.openapi.ui;

public interface InputValidator {
}
