// Stand-in for the host platform's CommonCodeStyleSettings: the code style settings of a language.
package com.intellij.psi.codeStyle;

public class CommonCodeStyleSettings {
  /** How lines are indented. */
  public static class IndentOptions implements Cloneable {
    public int INDENT_SIZE = 4;
    public int TAB_SIZE = 4;
    public boolean USE_TAB_CHARACTER = false;
  }

  private final IndentOptions indentOptions = new IndentOptions();

  public IndentOptions getIndentOptions() { return indentOptions; }
}
