// Stand-in for the JavaScript plug-in's JSLanguageServiceUtil: a plug-in's folder is where its classes were loaded
// from.
package com.intellij.lang.javascript.service;

import java.io.File;
import java.net.URISyntaxException;

public final class JSLanguageServiceUtil {
  private JSLanguageServiceUtil() { }

  public static File getPluginDirectory(Class<?> aClass, String relativePath) {
    try {
      File location = new File(aClass.getProtectionDomain().getCodeSource().getLocation().toURI());
      File pluginDir = location.isFile() ? location.getParentFile() : location;
      return new File(pluginDir, relativePath);
    }
    catch (URISyntaxException | NullPointerException e) {
      return new File(relativePath);
    }
  }
}
