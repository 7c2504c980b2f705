// Stand-in for the web deployment plug-in's data keys.
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.DataKey;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;

public final class WebDeploymentDataKeys {
  public static final DataKey<ServerTree> SERVER_TREE = DataKey.create("WebDeployment.ServerTree");

  public static final DataKey<Deployable> DEPLOYABLE = DataKey.create("WebDeployment.Deployable");
}
