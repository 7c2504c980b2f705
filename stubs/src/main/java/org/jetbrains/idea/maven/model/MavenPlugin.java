// Stand-in for the Maven plug-in's MavenPlugin: a build plug-in of a Maven project with its configuration and executions.
package org.jetbrains.idea.maven.model;

import org.jdom.Element;

import java.util.List;

public class MavenPlugin {
  private final String groupId;
  private final String artifactId;
  private final String version;
  private final Element configurationElement;
  private final List<Execution> executions;

  public MavenPlugin(String groupId, String artifactId, String version, Element configurationElement, List<Execution> executions) {
    this.groupId = groupId;
    this.artifactId = artifactId;
    this.version = version;
    this.configurationElement = configurationElement;
    this.executions = List.copyOf(executions);
  }

  public String getGroupId() { return groupId; }

  public String getArtifactId() { return artifactId; }

  public String getVersion() { return version; }

  public Element getConfigurationElement() { return configurationElement; }

  public List<Execution> getExecutions() { return executions; }

  /** One execution of the plug-in: its id and the phase it is bound to (null for the default). */
  public static final class Execution {
    private final String executionId;
    private final String phase;

    public Execution(String executionId, String phase) {
      this.executionId = executionId;
      this.phase = phase;
    }

    public String getExecutionId() { return executionId; }

    public String getPhase() { return phase; }
  }
}
