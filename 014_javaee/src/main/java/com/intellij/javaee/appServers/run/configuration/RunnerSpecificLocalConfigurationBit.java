package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.ConfigurationInfoProvider;
import com.intellij.execution.configurations.ConfigurationPerRunnerSettings;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.util.EnvironmentVariable;
import com.intellij.javaee.appServers.run.localRun.ScriptInfo;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/** What a local run keeps per runner: startup and shutdown scripts and the environment passed to them. */
public class RunnerSpecificLocalConfigurationBit implements ConfigurationPerRunnerSettings {
  private static final String STARTUP = "STARTUP";
  private static final String SHUTDOWN = "SHUTDOWN";
  private static final String ENV_ELEMENT = "env";

  /**
   * Defaults to true; readExternal keeps it true unless the stored attribute is exactly "false".
   */
  public boolean USE_ENV_VARIABLES = true;
  private final ConfigurationInfoProvider myProvider;
  private final ScriptInfo myStartupInfo = new ScriptInfo(true);
  private final ScriptInfo myShutdownInfo = new ScriptInfo(false);
  private List<EnvironmentVariable> myEnvVariables = new ArrayList<>();

  public RunnerSpecificLocalConfigurationBit(ConfigurationInfoProvider provider) {
    myProvider = provider;
  }

  public CommonStrategy getParentConfiguration() {
    // Casts without a check: the provider's configuration must be a CommonStrategy or this throws
    // ClassCastException.
    return (CommonStrategy)myProvider.getConfiguration();
  }

  public RunnerSettings getRunnerSettings() {
    return myProvider.getRunnerSettings();
  }

  public ScriptInfo getStartupInfo() {
    return myStartupInfo;
  }

  public ScriptInfo getShutdownInfo() {
    return myShutdownInfo;
  }

  public List<EnvironmentVariable> getEnvVariables() {
    // Returns the live list, so changes made to it are written; setEnvironmentVariables copies its
    // argument instead.
    return myEnvVariables;
  }

  public void setEnvironmentVariables(List<EnvironmentVariable> variables) {
    myEnvVariables = new ArrayList<>(variables);
  }

  /** A script that is not the default one must name an existing file. */
  public void checkConfiguration(RunnerSettings runnerSettings) throws RuntimeConfigurationException {
    // Both scripts are checked the same way; one with no script set is skipped.
    for (ScriptInfo info : List.of(myStartupInfo, myShutdownInfo)) {
      if (info.getScript() != null) {
        CheckUtil.checkExists(info.getDescription(), info.SCRIPT, false);
      }
    }
  }

  @Override
  public void readExternal(Element element) {
    // A missing attribute reads as true, matching the field's default.
    USE_ENV_VARIABLES = !"false".equals(element.getAttributeValue("USE_ENV_VARIABLES"));
    Element startup = element.getChild(STARTUP);
    // A missing STARTUP or SHUTDOWN child leaves that script as it was rather than resetting it.
    if (startup != null) myStartupInfo.readExternal(startup);
    Element shutdown = element.getChild(SHUTDOWN);
    if (shutdown != null) myShutdownInfo.readExternal(shutdown);
    // A new list replaces the old one instead of clearing it, so a list returned earlier by
    // getEnvVariables is not changed by reading.
    myEnvVariables = new ArrayList<>();
    for (Object child : element.getChildren(ENV_ELEMENT)) {
      Element env = (Element)child;
      // A missing name or value attribute gives a variable whose name or value is null.
      myEnvVariables.add(new EnvironmentVariable(env.getAttributeValue("name"), env.getAttributeValue("value"), false));
    }
  }

  @Override
  public void writeExternal(Element element) {
    element.setAttribute("USE_ENV_VARIABLES", Boolean.toString(USE_ENV_VARIABLES));
    Element startup = new Element(STARTUP);
    // STARTUP and SHUTDOWN are always written, even with no script set, so readExternal always
    // finds both.
    myStartupInfo.writeExternal(startup);
    element.addContent(startup);
    Element shutdown = new Element(SHUTDOWN);
    myShutdownInfo.writeExternal(shutdown);
    element.addContent(shutdown);
    for (EnvironmentVariable variable : myEnvVariables) {
      element.addContent(new Element(ENV_ELEMENT).setAttribute("name", variable.getName()).setAttribute("value", variable.getValue()));
    }
  }
}
