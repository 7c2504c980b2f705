package com.intellij.javaee;

import org.jetbrains.annotations.NonNls;

/** The Java EE platform versions, by the id their library set has in the versions catalogue. */
public enum JavaeeVersion {
  /**
   * Declared oldest first, so ordinal order follows release order. The id is the catalogue key.
   * The presentable name is for display.
   */
  J2EE_1_4("1.4", "J2EE 1.4"),
  JAVAEE_5("5", "Java EE 5"),
  JAVAEE_6("6", "Java EE 6");

  private final String myId;
  private final String myPresentableName;

  JavaeeVersion(@NonNls String id, String presentableName) {
    myId = id;
    myPresentableName = presentableName;
  }

  public String getId() {
    return myId;
  }

  public String getPresentableName() {
    return myPresentableName;
  }
}
