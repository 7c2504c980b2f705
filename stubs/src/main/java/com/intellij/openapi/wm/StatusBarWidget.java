// Stand-in for the host platform's StatusBarWidget: one widget of a status bar and how it presents itself.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;

import javax.swing.Icon;
import java.awt.event.MouseEvent;

public interface StatusBarWidget extends Disposable {
  String ID();

  default WidgetPresentation getPresentation() { return null; }

  @Override
  default void dispose() { }

  interface WidgetPresentation {
    default String getTooltipText() { return null; }

    default String getShortcutText() { return null; }

    default com.intellij.util.Consumer<MouseEvent> getClickConsumer() { return null; }
  }

  interface TextPresentation extends WidgetPresentation {
    String getText();

    default float getAlignment() { return 0f; }
  }

  interface IconPresentation extends WidgetPresentation {
    Icon getIcon();
  }

  interface MultipleTextValuesPresentation extends WidgetPresentation {
    String getSelectedValue();

    default Icon getIcon() { return null; }
  }
}
