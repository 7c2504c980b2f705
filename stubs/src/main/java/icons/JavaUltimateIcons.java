// Stand-in for the host's Java plug-in icons: blank placeholders.
package icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public final class JavaUltimateIcons {
  public static final class Javaee {
    public static final Icon JakartaEE = EmptyIcon.ICON_16;
    public static final Icon EjbModule = EmptyIcon.ICON_16;
    public static final Icon JavaeeAppModule = EmptyIcon.ICON_16;
  }

  public static final class Web {
    public static final Icon WebModule = EmptyIcon.ICON_16;
    public static final Icon RequestMapping = EmptyIcon.ICON_16;

    public static final class Gutter {
      public static final Icon RequestMapping = EmptyIcon.ICON_16;
    }
  }

  public static final class Cdi {
    public static final Icon Bean = EmptyIcon.ICON_16;

    public static final class Gutter {
      public static final Icon Bean = EmptyIcon.ICON_16;
      public static final Icon BeanInfrastructure = EmptyIcon.ICON_16;
      public static final Icon Event = EmptyIcon.ICON_16;
      public static final Icon Listener = EmptyIcon.ICON_16;
      public static final Icon Publisher = EmptyIcon.ICON_16;
      public static final Icon ScheduledEvent = EmptyIcon.ICON_16;
      public static final Icon ShowAutowiredCandidates = EmptyIcon.ICON_16;
      public static final Icon ShowAutowiredDependencies = EmptyIcon.ICON_16;
      public static final Icon ShowCacheable = EmptyIcon.ICON_16;
    }
  }
}
