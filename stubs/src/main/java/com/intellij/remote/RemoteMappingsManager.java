// Stand-in for the host platform's RemoteMappingsManager: the user's path mappings of a project, by kind prefix and server id.
package com.intellij.remote;

import com.intellij.openapi.project.Project;
import com.intellij.util.PathMappingSettings.PathMapping;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteMappingsManager {
  private static final Map<Project, RemoteMappingsManager> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
  private final Map<String, Mappings> myMappings = new ConcurrentHashMap<>();

  public static RemoteMappingsManager getInstance(Project project) { return INSTANCES.computeIfAbsent(project, p -> new RemoteMappingsManager()); }

  public Mappings getForServer(String prefix, String serverId) { return myMappings.get(prefix + "\n" + serverId); }

  public Mappings create(String prefix, String serverId, List<PathMapping> settings) { return new Mappings(prefix, serverId, settings); }

  public void setForServer(Mappings mappings) { myMappings.put(mappings.getPrefix() + "\n" + mappings.getServerId(), mappings); }

  public static class Mappings {
    private final String myPrefix;
    private final String myServerId;
    private final List<PathMapping> mySettings;
    private Map<String, String> myDisabled = Map.of();

    public Mappings(String prefix, String serverId, List<PathMapping> settings) {
      myPrefix = prefix;
      myServerId = serverId;
      mySettings = settings;
    }

    public String getPrefix() { return myPrefix; }

    public String getServerId() { return myServerId; }

    public List<PathMapping> getSettings() { return mySettings; }

    public Map<String, String> getDisabled() { return myDisabled; }

    public void setDisabled(Map<String, String> disabled) { myDisabled = disabled; }
  }
}
