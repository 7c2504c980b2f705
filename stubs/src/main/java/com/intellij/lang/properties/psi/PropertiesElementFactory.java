// Stand-in for the properties plug-in's PropertiesElementFactory: the system properties of the running JVM as a
// properties file.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public class PropertiesElementFactory {
  public static PropertiesFile getSystemProperties(Project project) {
    final class SystemProperties extends com.intellij.openapi.util.UserDataHolderBase implements PropertiesFile {
      @Override
      public List<IProperty> getProperties() {
        List<IProperty> result = new ArrayList<>();
        for (String name : System.getProperties().stringPropertyNames()) {
          result.add(new IProperty() {
            @Override public String getKey() { return name; }
            @Override public String getValue() { return System.getProperty(name); }
            @Override public PsiElement getPsiElement() { return null; }
            // Null in this stub; a platform property returns the file that holds it.
            @Override public PropertiesFile getPropertiesFile() { return null; }
          });
        }
        return result;
      }

      @Override
      public Project getProject() { return project; }
    }
    return new SystemProperties();
  }
}
