package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

public class Constants {
  public static final int CHECK_FLAG = 0;  // if (Constants.CHECK_FLAG != 0) {
}
