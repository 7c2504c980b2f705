// Stand-in for the host platform's FindModel: what a find in files looks for.
package com.intellij.find;

public class FindModel {
  private String myStringToFind = "";
  private boolean myCaseSensitive;
  private boolean myWholeWordsOnly;
  private boolean myRegularExpressions;
  private boolean myWithSubdirectories = true;
  private String myDirectoryName;

  public String getStringToFind() { return myStringToFind; }
  public void setStringToFind(String stringToFind) { myStringToFind = stringToFind; }
  public boolean isCaseSensitive() { return myCaseSensitive; }
  public void setCaseSensitive(boolean caseSensitive) { myCaseSensitive = caseSensitive; }
  public boolean isWholeWordsOnly() { return myWholeWordsOnly; }
  public void setWholeWordsOnly(boolean wholeWordsOnly) { myWholeWordsOnly = wholeWordsOnly; }
  public boolean isRegularExpressions() { return myRegularExpressions; }
  public void setRegularExpressions(boolean regularExpressions) { myRegularExpressions = regularExpressions; }
  /** Whether a directory scope takes in the directory's subdirectories too. */
  public boolean isWithSubdirectories() { return myWithSubdirectories; }
  /** The directory that the find is limited to, or null for the whole project. */
  public String getDirectoryName() { return myDirectoryName; }
  public void setDirectoryName(String directoryName) { myDirectoryName = directoryName; }
}
