// Stand-in for the host platform's ExternalSystemTaskId: the id of one task of an external system in a project.
package com.intellij.openapi.externalSystem.model.task;

import com.intellij.openapi.externalSystem.model.ProjectSystemId;
import com.intellij.openapi.project.Project;

import java.util.concurrent.atomic.AtomicLong;

public final class ExternalSystemTaskId {
  private static final AtomicLong COUNTER = new AtomicLong();

  private final ProjectSystemId projectSystemId;
  private final ExternalSystemTaskType type;
  private final Project project;
  private final long id;

  private ExternalSystemTaskId(ProjectSystemId projectSystemId, ExternalSystemTaskType type, Project project, long id) {
    this.projectSystemId = projectSystemId;
    this.type = type;
    this.project = project;
    this.id = id;
  }

  public static ExternalSystemTaskId create(ProjectSystemId projectSystemId, ExternalSystemTaskType type, Project project) {
    return new ExternalSystemTaskId(projectSystemId, type, project, COUNTER.incrementAndGet());
  }

  public ProjectSystemId getProjectSystemId() { return projectSystemId; }

  public ExternalSystemTaskType getType() { return type; }

  public long getId() { return id; }

  /** The task's project while it is open, else null. */
  public Project findProject() { return project == null || project.isDisposed() ? null : project; }

  @Override
  public String toString() { return projectSystemId + ":" + type + ":" + id; }
}
