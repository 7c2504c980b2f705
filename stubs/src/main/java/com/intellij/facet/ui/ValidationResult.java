// Stand-in for the host platform's ValidationResult: the outcome of a facet check, with a quick fix when it failed.
package com.intellij.facet.ui;

public class ValidationResult {
  public static final ValidationResult OK = new ValidationResult(null, null);
  private final String errorMessage;
  private final FacetConfigurationQuickFix quickFix;

  public ValidationResult(String errorMessage, FacetConfigurationQuickFix quickFix) {
    this.errorMessage = errorMessage;
    this.quickFix = quickFix;
  }

  public boolean isOk() { return errorMessage == null; }

  public String getErrorMessage() { return errorMessage; }

  public FacetConfigurationQuickFix getQuickFix() { return quickFix; }
}
