/*
 * Three boolean switches; a new instance starts with A false, B true and C false, and the copy
 * constructor takes all three from another instance.
 */
package app.layout.extras;

public class Options {

  private boolean flagA;

  public Options() {
    flagA = false;
  }

  public Options(Options options) {
    flagA = options.isFlagA();
    flagB = options.isFlagB();
    flagC = options.isFlagC();
  }

  public boolean isFlagA() {
    return flagA;
  }

  public void setFlagA(boolean enable) {
    this.flagA = enable;
  }

  private boolean flagB;
  private boolean flagC;

  public boolean isFlagB() {
    return flagB;
  }

  public void setFlagB(boolean enable) {
    this.flagB = enable;
  }

  {
    // Runs before either constructor body, so the copy constructor's assignment overrides it.
    this.flagB = true;
  }

  public boolean isFlagC() {
    return flagC;
  }

  public void setFlagC(boolean enable) {
    this.flagC = enable;
  }
}
