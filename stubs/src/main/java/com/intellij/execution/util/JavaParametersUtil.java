// Stand-in for the host platform's JavaParametersUtil: helpers for Java run configurations.
package com.intellij.execution.util;

import com.intellij.execution.CantRunException;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JdkUtil;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ProjectRootManager;

public final class JavaParametersUtil {
  private JavaParametersUtil() { }

  /** Sets the JDK (the JRE at jreHome, else the module's SDK, else the project's) and the class path of a run in the module. */
  public static void configureModule(JavaRunConfigurationModule runConfigurationModule, JavaParameters parameters, int classPathType,
                                     String jreHome) throws CantRunException {
    Module module = runConfigurationModule.getModule();
    if (module == null) throw new CantRunException("No module specified for configuration");
    Sdk jdk = jreHome != null ? createProjectJdk(module.getProject(), jreHome) : ModuleRootManager.getInstance(module).getSdk();
    parameters.configureByModule(module, classPathType, jdk != null ? jdk : ProjectRootManager.getInstance(module.getProject()).getProjectSdk());
  }

  /** The SDK with this name, or a JRE at this path. */
  public static Sdk createProjectJdk(Project project, String jreHome) throws CantRunException {
    Sdk sdk = ProjectJdkTable.getInstance().findJdk(jreHome);
    if (sdk != null) return sdk;
    if (!JdkUtil.checkForJre(jreHome)) throw new CantRunException("Invalid JRE home: " + jreHome);
    return new Sdk() {
      @Override
      public String getName() { return jreHome; }

      @Override
      public String getHomePath() { return jreHome; }
    };
  }
}
