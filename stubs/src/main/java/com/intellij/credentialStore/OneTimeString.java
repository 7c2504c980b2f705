// Stand-in for the host platform's OneTimeString: a secret that is read as text.
package com.intellij.credentialStore;

public class OneTimeString {
  private final String myValue;

  public OneTimeString(String value) { myValue = value; }

  @Override
  public String toString() { return myValue; }

  public char[] toCharArray() { return myValue.toCharArray(); }
}
