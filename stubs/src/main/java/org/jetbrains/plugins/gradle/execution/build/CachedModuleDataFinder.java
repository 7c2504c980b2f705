// Stand-in for the Gradle plug-in's CachedModuleDataFinder: finds the imported data of an IDE module.
package org.jetbrains.plugins.gradle.execution.build;

import com.intellij.openapi.externalSystem.model.DataNode;
import com.intellij.openapi.externalSystem.model.ExternalProjectInfo;
import com.intellij.openapi.externalSystem.model.ProjectKeys;
import com.intellij.openapi.externalSystem.model.project.ModuleData;
import com.intellij.openapi.externalSystem.service.project.ProjectDataManager;
import com.intellij.openapi.externalSystem.util.ExternalSystemApiUtil;
import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.gradle.util.GradleConstants;

public final class CachedModuleDataFinder {
  private CachedModuleDataFinder() { }

  /** The Gradle module data whose name is the module's, or null when the module was not imported from Gradle. */
  public static DataNode<ModuleData> findMainModuleData(Module module) {
    for (ExternalProjectInfo info : ProjectDataManager.getInstance().getExternalProjectsData(module.getProject(), GradleConstants.SYSTEM_ID)) {
      if (info.getExternalProjectStructure() == null) continue;
      for (DataNode<ModuleData> node : ExternalSystemApiUtil.findAll(info.getExternalProjectStructure(), ProjectKeys.MODULE)) {
        if (node.getData().getExternalName().equals(module.getName())) return node;
      }
    }
    return null;
  }
}
