// Stand-in for the JavaScript plug-in's JSLanguageServiceUtil: the stand-in host's plug-ins are the parts, so a
// plug-in's folder is its part's folder (the one holding the part's pom.xml, above the build output its classes were
// loaded from); classes loaded from elsewhere have the folder they were loaded from.
package com.intellij.lang.javascript.service;

import java.io.File;
import java.net.URISyntaxException;

public final class JSLanguageServiceUtil {
  private JSLanguageServiceUtil() { }

  public static File getPluginDirectory(Class<?> aClass, String relativePath) {
    try {
      File location = new File(aClass.getProtectionDomain().getCodeSource().getLocation().toURI());
      File pluginDir = location.isFile() ? location.getParentFile() : location;
      // the classes folder or the jar's folder, the build output, the part's folder
      File dir = pluginDir;
      for (int level = 0; level < 3 && dir != null; level++, dir = dir.getParentFile()) {
        if (new File(dir, "pom.xml").isFile()) return new File(dir, relativePath);
      }
      return new File(pluginDir, relativePath);
    }
    catch (URISyntaxException | NullPointerException e) {
      return new File(relativePath);
    }
  }
}
