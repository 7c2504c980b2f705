// Stand-in for the host platform's JavaParametersUtil: helpers for Java run configurations.
package com.intellij.execution.util;

import com.intellij.execution.CantRunException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JdkUtil;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;

public final class JavaParametersUtil {
  private JavaParametersUtil() { }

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
