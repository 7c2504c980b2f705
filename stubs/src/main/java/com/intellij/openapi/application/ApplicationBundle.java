// Stand-in for the host platform's ApplicationBundle.
package com.intellij.openapi.application;

public class ApplicationBundle {
  /** The stand-in has none of the platform's texts, so a key stands for itself. */
  public static String message(String key, Object... params) { return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params); }
}
