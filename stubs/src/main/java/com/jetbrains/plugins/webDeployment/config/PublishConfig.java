// Stand-in for the web deployment plug-in's PublishConfig: a project's deployment options, path mappings and excluded paths by server id.
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PublishConfig {
  public static final String[] DEFAULT_EXCLUDES = {".svn", ".cvs", ".idea", ".DS_Store", ".git", ".hg"};
  private static final Map<Project, PublishConfig> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  public enum PromptOnRemoteOverwrite { NEVER, ALWAYS, CHECK_TIMESTAMP }

  private final Project myProject;
  private final Map<String, List<DeploymentPathMapping>> myPathMappings = new ConcurrentHashMap<>();
  private final Map<String, List<ExcludedPath>> myExcludedPaths = new ConcurrentHashMap<>();
  private PromptOnRemoteOverwrite myPromptOnRemoteOverwrite = PromptOnRemoteOverwrite.NEVER;
  private String myExcludeMask = String.join(";", DEFAULT_EXCLUDES);
  private String myDefaultServerId;

  public PublishConfig(Project project) { myProject = project; }

  /** A copy with path mappings and exclusions of its own. */
  @Override
  public PublishConfig clone() {
    PublishConfig copy = new PublishConfig(myProject);
    copy.myPromptOnRemoteOverwrite = myPromptOnRemoteOverwrite;
    copy.myExcludeMask = myExcludeMask;
    myPathMappings.forEach((id, mappings) -> copy.myPathMappings.put(id, new java.util.ArrayList<>(mappings)));
    myExcludedPaths.forEach((id, paths) -> copy.myExcludedPaths.put(id, new java.util.ArrayList<>(paths)));
    return copy;
  }

  /** True when the remote path lies under a path excluded for the server. */
  public static boolean isRemotePathExcluded(WebServerConfig.RemotePath path, WebServerConfig server, PublishConfig config) {
    for (ExcludedPath excluded : config.getExcludedPaths(server.getId())) {
      if (!excluded.isLocal() && (path.path.equals(excluded.getPath()) || path.path.startsWith(excluded.getPath() + "/"))) return true;
    }
    return false;
  }

  public static PublishConfig getInstance(Project project) { return INSTANCES.computeIfAbsent(project, PublishConfig::new); }

  public PromptOnRemoteOverwrite getPromptOnRemoteOverwrite() { return myPromptOnRemoteOverwrite; }

  public void setPromptOnRemoteOverwrite(PromptOnRemoteOverwrite prompt) { myPromptOnRemoteOverwrite = prompt; }

  public String getExcludeMask() { return myExcludeMask; }

  public void setExcludeMask(String excludeMask) { myExcludeMask = excludeMask; }

  public List<DeploymentPathMapping> getPathMappings(String serverId) { return myPathMappings.getOrDefault(serverId, List.of()); }

  public void setPathMappings(String serverId, List<DeploymentPathMapping> mappings) { myPathMappings.put(serverId, mappings); }

  public List<ExcludedPath> getExcludedPaths(String serverId) { return myExcludedPaths.getOrDefault(serverId, List.of()); }

  public void setExcludedPaths(String serverId, List<ExcludedPath> paths) { myExcludedPaths.put(serverId, paths); }

  /** The project's default server (no group in the stand-in), or null. */
  public Pair<WebServerGroupingWrap, WebServerConfig> findDefaultServerOrGroup() {
    WebServerConfig server = myDefaultServerId == null ? null : GroupedServersConfigManager.getInstance(myProject).findServer(myDefaultServerId);
    return server == null ? null : Pair.create(null, server);
  }
}
