package com.intellij.javaee.ejb.model.xml.converters;

import com.intellij.util.descriptors.ConfigFileMetaData;
import com.intellij.util.descriptors.ConfigFileVersion;

/** The ejb-jar.xml descriptor of EJB modules and its versions (the newest last). */
public final class EjbRootDescriptor {
  /**
   * Versions are listed from oldest to newest, so add new ones at the end.
   */
  public static final ConfigFileMetaData EJB_JAR_META_DATA =
    new ConfigFileMetaData("EJB Module Deployment Descriptor", "ejb-jar.xml", "ejb-jar.xml", "META-INF", new ConfigFileVersion[]{
      new ConfigFileVersion("2.1", "ejb-jar_2_1.xml"), new ConfigFileVersion("3.0", "ejb-jar_3_0.xml"),
      new ConfigFileVersion("3.1", "ejb-jar_3_1.xml"), new ConfigFileVersion("3.2", "ejb-jar_3_2.xml"),
      new ConfigFileVersion("4.0", "ejb-jar_4_0.xml")}, null, false, true, true);

  private EjbRootDescriptor() {
  }
}
