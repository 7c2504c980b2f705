// Stand-in for the Gradle plug-in's GradleSourceSetData: the module data of one source set.
package org.jetbrains.plugins.gradle.model.data;

import com.intellij.openapi.externalSystem.model.Key;
import com.intellij.openapi.externalSystem.model.project.ModuleData;

public class GradleSourceSetData extends ModuleData {
  public static final Key<GradleSourceSetData> KEY = Key.create(GradleSourceSetData.class, 80);

  public GradleSourceSetData(String id, String externalName) { super(id, externalName); }
}
