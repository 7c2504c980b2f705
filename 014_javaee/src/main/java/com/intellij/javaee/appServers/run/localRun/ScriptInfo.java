package com.intellij.javaee.appServers.run.localRun;

import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.util.xmlb.XmlSerializer;

import org.jdom.Element;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

/** A startup or shutdown script of a local server: the integration's default one, or a script file of the user's. */
public class ScriptInfo {
  /**
   * These two are public so the XML serializer reads and writes them; renaming them changes the
   * stored settings.
   */
  public boolean USE_DEFAULT = true;
  public String SCRIPT = "";
  private final boolean myStartup;
  private CommonModel myModel;
  private RunnerSettings myRunnerSettings;

  public ScriptInfo(boolean startup) {
    myStartup = startup;
  }

  public boolean isStartup() {
    return myStartup;
  }

  /** Remembers the configuration and runner the script belongs to. */
  public void initRunnerSettings(CommonModel model, RunnerSettings runnerSettings) {
    // Until this is called, getModel and getRunnerSettings return null.
    myModel = model;
    myRunnerSettings = runnerSettings;
  }

  public CommonModel getModel() {
    return myModel;
  }

  public RunnerSettings getRunnerSettings() {
    return myRunnerSettings;
  }

  /** The user's script, or null when the default one is used. */
  public @Nullable ExecutableObject getScript() {
    // A null or empty SCRIPT also yields null, exactly as USE_DEFAULT does.
    return USE_DEFAULT || SCRIPT == null || SCRIPT.isEmpty() ? null : new ExecutableObject(SCRIPT);
  }

  public @Nls String getDescription() {
    return AppServersIntegrationBundle.message(myStartup ? "label.run.configuration.editor.startup.script" : "label.run.configuration.editor.shutdown.script");
  }

  public void readExternal(Element element) {
    XmlSerializer.deserializeInto(this, element);
  }

  public void writeExternal(Element element) {
    XmlSerializer.serializeInto(this, element);
  }
}
