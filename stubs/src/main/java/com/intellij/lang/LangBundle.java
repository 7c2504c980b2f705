// Stand-in for the host platform's LangBundle.
package com.intellij.lang;

public class LangBundle {
  /** The stand-in has none of the platform's texts, so a key stands for itself. */
  public static String message(String key, Object... params) { return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params); }
}
