package app.layout.extras.core;
// h26b draft: members from their callers; bodies still to write.

public class DefaultCoreLayout {
  public static final Object DEFAULT_LAYOUT_KEY = "app.layout.extras.core.DefaultCoreLayout.DEFAULT_LAYOUT_KEY";
}
