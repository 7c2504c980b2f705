package com.intellij.javaee.transport;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The hosts of every transport service. */
public class TransportManager {
  public static TransportManager getInstance() {
    // An application-level service, one per application.
    return ApplicationManager.getApplication().getService(TransportManager.class);
  }

  public List<TransportHost> getHosts(@Nullable Project project) {
    // A new list on each call: services in extension order, each with its hosts in the order it
    // gives them.
    List<TransportHost> result = new ArrayList<>();
    for (TransportService service : TransportService.EP_NAME.getExtensionList()) {
      result.addAll(service.getHosts(project));
    }
    return result;
  }

  public @Nullable TransportHost findHost(String hostId, @Nullable Project project) {
    for (TransportHost host : getHosts(project)) {
      // A host with a null id never matches. When ids repeat, the first one wins.
      if (host.getId() != null && host.getId().equals(hostId)) return host;
    }
    return null;
  }
}
