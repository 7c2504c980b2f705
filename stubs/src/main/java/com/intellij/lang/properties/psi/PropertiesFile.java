// Stand-in for the host platform's PropertiesFile.
package com.intellij.lang.properties.psi;

public interface PropertiesFile {
}
