// Stand-in for the host platform's ConfigurationFactory: creates run configurations of one type.
package com.intellij.execution.configurations;

public abstract class ConfigurationFactory {
  private final ConfigurationType type;

  protected ConfigurationFactory() { this(null); }

  protected ConfigurationFactory(ConfigurationType type) { this.type = type; }

  public ConfigurationType getType() { return type; }

  /** A new configuration of this factory's kind, with the default settings. */
  public RunConfiguration createTemplateConfiguration(com.intellij.openapi.project.Project project) {
    // The platform leaves this abstract. In this stub, a factory that doesn't override it throws.
    throw new UnsupportedOperationException(getClass().getName() + " makes no configurations");
  }

  /** Whether configurations of this kind are offered in the project. */
  public boolean isApplicable(com.intellij.openapi.project.Project project) { return true; }

  public boolean isEditableInDumbMode() { return false; }

  /** The class of the stored options of this factory's configurations. */
  public Class<? extends com.intellij.openapi.components.BaseState> getOptionsClass() { return null; }

  public String getId() { return getClass().getName(); }

  public String getName() { return getId(); }
}
