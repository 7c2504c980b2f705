// Stand-in for the graph library's absent core: the print preview panel's resources; YBundlesInitializer puts its texts in the bundle field.
package app.view;

import java.util.ResourceBundle;

public final class PrintPreviewPanel {
  private static ResourceBundle bundle;

  private PrintPreviewPanel() { }
}
