// Stand-in for the host platform's SimpleClasspathElement: a class path entry by its URLs.
package com.intellij.util.ui.classpath;

import java.util.List;

public class SimpleClasspathElement {
  private final String myPresentableName;
  private final List<String> myClassesRootUrls;

  public SimpleClasspathElement(String presentableName, List<String> classesRootUrls) {
    myPresentableName = presentableName;
    myClassesRootUrls = classesRootUrls;
  }

  public String getPresentableName() { return myPresentableName; }

  public List<String> getClassesRootUrls() { return myClassesRootUrls; }
}
