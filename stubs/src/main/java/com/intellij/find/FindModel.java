// Stand-in for the host platform's FindModel: what a find in files looks for.
package com.intellij.find;

public class FindModel {
  private String myStringToFind = "";

  /**
   * Always empty here, as nothing sets it; the platform's FindModel has setStringToFind.
   */
  public String getStringToFind() { return myStringToFind; }
}
