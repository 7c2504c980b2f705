// Stand-in for the host's microservices plug-in icons: blank placeholders.
package icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public final class MicroservicesIcons {
  public static final class Gutter {
    public static final Icon MessageQueueReceiver = EmptyIcon.ICON_16;
  }
}
