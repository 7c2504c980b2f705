// Stand-in for the properties plug-in's AlphaUnsortedPropertiesFileInspectionSuppressor: an extension that exempts
// properties files from the check that keys are sorted.
package com.intellij.lang.properties.codeInspection.unsorted;

import com.intellij.lang.properties.psi.PropertiesFile;

public interface AlphaUnsortedPropertiesFileInspectionSuppressor {
  boolean suppressInspectionFor(PropertiesFile propertiesFile);
}
