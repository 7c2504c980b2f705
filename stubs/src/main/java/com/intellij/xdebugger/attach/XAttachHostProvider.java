// Stand-in for the host platform's XAttachHostProvider: the hosts offered by the "attach to process" dialog, from
// the extensions registered on com.intellij.xdebugger.attachHostProvider.
package com.intellij.xdebugger.attach;

import com.intellij.openapi.project.Project;

import java.util.List;

public interface XAttachHostProvider<T extends XAttachHost> {
  XAttachPresentationGroup<T> getPresentationGroup();

  List<T> getAvailableHosts(Project project);
}
