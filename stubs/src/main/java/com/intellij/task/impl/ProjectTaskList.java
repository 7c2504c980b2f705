// Stand-in for the host platform's ProjectTaskList: tasks run one after another.
package com.intellij.task.impl;

import com.intellij.task.ProjectTask;
import java.util.ArrayList;
import java.util.Arrays;

public class ProjectTaskList extends ArrayList<ProjectTask> implements ProjectTask {
  public static ProjectTaskList asList(ProjectTask... tasks) {
    ProjectTaskList list = new ProjectTaskList();
    list.addAll(Arrays.asList(tasks));
    return list;
  }

  @Override
  public String getPresentableName() { return "Task list"; }
}
