// Stand-in for the web deployment plug-in's topics.
package com.jetbrains.plugins.webDeployment;

import com.intellij.util.messages.Topic;

public final class WebDeploymentTopics {
  /** Published when deployment servers are added, removed or changed. */
  public static final Topic<Runnable> WEB_SERVER_CONFIGS = Topic.create("Web server configs", Runnable.class);
}
