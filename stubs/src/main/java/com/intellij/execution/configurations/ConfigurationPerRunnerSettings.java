// Stand-in for the host platform's ConfigurationPerRunnerSettings: what a run configuration keeps for each runner.
package com.intellij.execution.configurations;

import com.intellij.openapi.util.JDOMExternalizable;

public interface ConfigurationPerRunnerSettings extends JDOMExternalizable {
}
