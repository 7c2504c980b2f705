// Stand-in for the host platform's RemoteServersIcons.
package icons;

import com.intellij.util.ui.EmptyIcon;
import javax.swing.Icon;

public class RemoteServersIcons {
  public static final Icon ResumeScaled = EmptyIcon.ICON_16;
  public static final Icon SuspendScaled = EmptyIcon.ICON_16;
}
