// Stand-in for the host platform's AllIcons.
package com.intellij.icons;
import javax.swing.Icon;
import com.intellij.util.ui.EmptyIcon;

/**
 * Every icon here is the same blank 16x16 EmptyIcon.ICON_16, so all of them are one object and
 * show nothing, unlike the platform's AllIcons, which loads a distinct image for each.
 */
public class AllIcons {
  public static final class Actions {
    public static final Icon Refresh = EmptyIcon.ICON_16;
    public static final Icon Commit = EmptyIcon.ICON_16;
    public static final Icon Edit = EmptyIcon.ICON_16;
    public static final Icon PreviewDetails = EmptyIcon.ICON_16;
    public static final Icon PreviewDetailsVertically = EmptyIcon.ICON_16;
    public static final Icon Collapseall = EmptyIcon.ICON_16;
    public static final Icon Expandall = EmptyIcon.ICON_16;
    public static final Icon Execute = EmptyIcon.ICON_16;
    public static final Icon Selectall = EmptyIcon.ICON_16;
    public static final Icon Unselectall = EmptyIcon.ICON_16;
    public static final Icon ChangeView = EmptyIcon.ICON_16;
    public static final Icon Download = EmptyIcon.ICON_16;
    public static final Icon More = EmptyIcon.ICON_16;
    public static final Icon MoreHorizontal = EmptyIcon.ICON_16;
    public static final Icon Restart = EmptyIcon.ICON_16;
    public static final Icon Scratch = EmptyIcon.ICON_16;
    public static final Icon Suspend = EmptyIcon.ICON_16;
    public static final Icon Back = EmptyIcon.ICON_16;
}

  public static final class General {
    public static final Icon ArrowDown = EmptyIcon.ICON_16;
    public static final Icon ArrowUp = EmptyIcon.ICON_16;
    public static final Icon Error = EmptyIcon.ICON_16;
    public static final Icon InspectionsOK = EmptyIcon.ICON_16;
    public static final Icon BalloonError = EmptyIcon.ICON_16;
    public static final Icon Add = EmptyIcon.ICON_16;
    public static final Icon Locate = EmptyIcon.ICON_16;
    public static final Icon Warning = EmptyIcon.ICON_16;
    public static final Icon ContextHelp = EmptyIcon.ICON_16;
    public static final Icon OpenDiskHover = EmptyIcon.ICON_16;
    public static final Icon ChevronDown = EmptyIcon.ICON_16;
    public static final Icon ChevronRight = EmptyIcon.ICON_16;
    public static final Icon ChevronUp = EmptyIcon.ICON_16;
    public static final Icon OverridenMethod = EmptyIcon.ICON_16;
    public static final Icon SuccessLogin = EmptyIcon.ICON_16;
    public static final Icon NotificationWarning = EmptyIcon.ICON_16;
    public static final Icon ArrowRight = EmptyIcon.ICON_16;
}

  public static final class Ide {
    public static final Icon Readwrite = EmptyIcon.ICON_16;
    public static final Icon FatalError = EmptyIcon.ICON_16;
    public static final Icon IncomingChangesOn = EmptyIcon.ICON_16;
    public static final Icon ConfigFile = EmptyIcon.ICON_16;
    public static final Icon Readonly = EmptyIcon.ICON_16;
  }

  public static final class FileTypes {
    public static final Icon Diagram = EmptyIcon.ICON_16;
    public static final Icon Xml = EmptyIcon.ICON_16;
  }

  public static final class Nodes {
    public static final Icon Enum = EmptyIcon.ICON_16;
    public static final Icon DataSchema = EmptyIcon.ICON_16;
    public static final Icon DataTables = EmptyIcon.ICON_16;
    public static final Icon TestSourceFolder = EmptyIcon.ICON_16;
    public static final Icon Property = EmptyIcon.ICON_16;
    public static final Icon PpLib = EmptyIcon.ICON_16;
    public static final Icon PpLibFolder = EmptyIcon.ICON_16;
    public static final Icon ModuleGroup = EmptyIcon.ICON_16;
    public static final Icon Module = EmptyIcon.ICON_16;
    public static final Icon PpWeb = EmptyIcon.ICON_16;
    public static final Icon Class = EmptyIcon.ICON_16;
    public static final Icon Constant = EmptyIcon.ICON_16;
    public static final Icon Folder = EmptyIcon.ICON_16;
    public static final Icon Tag = EmptyIcon.ICON_16;
    public static final Icon DataColumn = EmptyIcon.ICON_16;
    public static final Icon DoneMark = EmptyIcon.ICON_16;
    public static final Icon ErrorMark = EmptyIcon.ICON_16;
    public static final Icon ProcessMark = EmptyIcon.ICON_16;
  }

  public static final class Webreferences {
    public static final Icon MessageQueue = EmptyIcon.ICON_16;
  }

  public static final class Gutter {
    public static final Icon OverridingMethod = EmptyIcon.ICON_16;
    public static final Icon OverridenMethod = EmptyIcon.ICON_16;
  }

  public static final class Providers {
    public static final Icon DB2 = EmptyIcon.ICON_16;
    public static final Icon H2 = EmptyIcon.ICON_16;
    public static final Icon Hsqldb = EmptyIcon.ICON_16;
    public static final Icon Mariadb = EmptyIcon.ICON_16;
    public static final Icon Microsoft = EmptyIcon.ICON_16;
    public static final Icon MongoDB = EmptyIcon.ICON_16;
    public static final Icon Mysql = EmptyIcon.ICON_16;
    public static final Icon Oracle = EmptyIcon.ICON_16;
    public static final Icon Postgresql = EmptyIcon.ICON_16;
    public static final Icon Liquibase = EmptyIcon.ICON_16;
  }

  public static final class Debugger {
    public static final Icon Console = EmptyIcon.ICON_16;
  }

  public static final class RunConfigurations {
    public static final Icon Remote = EmptyIcon.ICON_16;
  }

  public static final class Diff {
    public static final Icon GutterCheckBox = EmptyIcon.ICON_16;
    public static final Icon GutterCheckBoxSelected = EmptyIcon.ICON_16;
    public static final Icon Remove = EmptyIcon.ICON_16;
  }

  public static final class Graph {
    public static final Icon Layout = EmptyIcon.ICON_16;
  }

  public static final class Modules {
    public static final Icon Split = EmptyIcon.ICON_16;
  }
  public static final class Plugins {
    public static final Icon Disabled = EmptyIcon.ICON_16;
    public static final Icon PluginLogo = EmptyIcon.ICON_16;
  }
}
