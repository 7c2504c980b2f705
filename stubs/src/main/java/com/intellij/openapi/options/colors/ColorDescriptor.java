// Stand-in for the host platform's ColorDescriptor: one colour of a colour settings page.
package com.intellij.openapi.options.colors;

public class ColorDescriptor {
  public enum Kind { BACKGROUND, FOREGROUND, BACKGROUND_WITH_TRANSPARENCY, FOREGROUND_WITH_TRANSPARENCY }
}
