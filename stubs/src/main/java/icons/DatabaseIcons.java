// Stand-in for the host's database plug-in icons: blank placeholders.
package icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public final class DatabaseIcons {
  public static final Icon MongoField = EmptyIcon.ICON_16;
  public static final Icon MongoFieldGoldKey = EmptyIcon.ICON_16;
}
