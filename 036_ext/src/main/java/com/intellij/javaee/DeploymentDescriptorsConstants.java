package com.intellij.javaee;

import com.intellij.util.descriptors.ConfigFileMetaData;
import com.intellij.util.descriptors.ConfigFileVersion;

/** The standard deployment descriptors of Java EE modules and their versions (the newest last). */
public final class DeploymentDescriptorsConstants {
  public static final ConfigFileMetaData WEB_XML_META_DATA =
    new ConfigFileMetaData("Web Module Deployment Descriptor", "web.xml", "web.xml", "WEB-INF",
                           versions("web-app", "2.3", "2.4", "2.5", "3.0", "3.1", "4.0", "5.0", "6.0"), null, false, true, true);

  public static final ConfigFileMetaData APPLICATION_XML_META_DATA =
    new ConfigFileMetaData("Application Deployment Descriptor", "application.xml", "application.xml", "META-INF",
                           versions("application", "1.3", "1.4", "5", "6", "7", "8", "9", "10"), null, false, true, true);

  /**
   * No instances; the class holds only constants.
   */
  private DeploymentDescriptorsConstants() {
  }

  /**
   * Names keep their order. For example, ("web-app", "2.3") gives version "2.3" with the template
   * "web-app_2_3.xml", and ("application", "5") gives "application_5.xml".
   */
  static ConfigFileVersion[] versions(String templatePrefix, String... names) {
    ConfigFileVersion[] result = new ConfigFileVersion[names.length];
    for (int i = 0; i < names.length; i++) {
      result[i] = new ConfigFileVersion(names[i], templatePrefix + "_" + names[i].replace('.', '_') + ".xml");
    }
    return result;
  }
}
