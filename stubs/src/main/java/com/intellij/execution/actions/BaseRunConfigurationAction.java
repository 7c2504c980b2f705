// Stand-in for the host platform's BaseRunConfigurationAction.
package com.intellij.execution.actions;

public class BaseRunConfigurationAction {
}
