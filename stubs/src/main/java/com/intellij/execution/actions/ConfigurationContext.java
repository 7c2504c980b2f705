// Stand-in for the host platform's ConfigurationContext.
package com.intellij.execution.actions;

public class ConfigurationContext {
}
