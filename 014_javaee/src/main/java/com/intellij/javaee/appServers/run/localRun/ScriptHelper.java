package com.intellij.javaee.appServers.run.localRun;

import com.intellij.javaee.appServers.run.configuration.CommonModel;

/** Gives the default startup or shutdown script of a server. */
public abstract class ScriptHelper {
  /**
   * ScriptInfo.getScript returns null whenever this default is meant to apply.
   */
  public abstract ExecutableObject getDefaultScript(CommonModel model);
}
