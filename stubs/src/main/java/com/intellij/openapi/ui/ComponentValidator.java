// Stand-in for the host platform's ComponentValidator: checks the value of a component and keeps the finding.
package com.intellij.openapi.ui;

import java.util.function.Supplier;
import javax.swing.JComponent;

public class ComponentValidator {
  /** Outlines a component with a browse button; the stand-in draws no outlines. */
  public static final Object CWBB_PROVIDER = new Object();

  private static final String KEY = "ComponentValidator";

  private Supplier<? extends ValidationInfo> validator = () -> null;
  private ValidationInfo validationInfo;

  public ComponentValidator() { }

  /**
   * This stub ignores the parent disposable; the platform releases the validator's listeners along
   * with it.
   */
  public ComponentValidator(com.intellij.openapi.Disposable parentDisposable) { }

  public ComponentValidator withValidator(Supplier<? extends ValidationInfo> validator) {
    this.validator = validator;
    return this;
  }

  public ComponentValidator withOutlineProvider(Object outlineProvider) { return this; }

  /** Checks the value when the component loses the focus, as [withValidator] does on [revalidate]. */
  public ComponentValidator withFocusValidator(Supplier<? extends ValidationInfo> validator) { return withValidator(validator); }

  public ComponentValidator installOn(JComponent component) {
    component.putClientProperty(KEY, this);
    return this;
  }

  private boolean validationEnabled = true;

  /** Checks again whenever asked to ([revalidate]). */
  public void enableValidation() { validationEnabled = true; }

  /** Checks the value when the component loses the focus; the stand-in checks on [revalidate]. */
  public ComponentValidator andStartOnFocusLost() { return this; }

  /** Checks the value again. */
  public void revalidate() { if (validationEnabled) validationInfo = validator.get(); }

  public ValidationInfo getValidationInfo() { return validationInfo; }

  public static java.util.Optional<ComponentValidator> getInstance(JComponent component) {
    return java.util.Optional.ofNullable((ComponentValidator)component.getClientProperty(KEY));
  }
}
