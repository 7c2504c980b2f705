// Stand-in for the host platform's XAttachHostPresentationGroup: how the attach dialog shows the hosts of a group.
package com.intellij.xdebugger.attach;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;

import javax.swing.Icon;

public interface XAttachHostPresentationGroup<T extends XAttachHost> extends XAttachPresentationGroup<T> {
  Icon getItemIcon(Project project, T info, UserDataHolder dataHolder);

  String getItemDisplayText(Project project, T info, UserDataHolder dataHolder);
}
