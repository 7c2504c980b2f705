package com.intellij.javaee.transport;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A provider of transport types and of the hosts configured for them (extension point com.intellij.javaee.transportService). */
public interface TransportService {
  /**
   * TransportManager asks every service registered here for its hosts.
   */
  ExtensionPointName<TransportService> EP_NAME = new ExtensionPointName<>("com.intellij.javaee.transportService");

  List<TransportType> getTypes();

  /**
   * The project may be null, and the whole result is added to TransportManager's list.
   */
  List<TransportHost> getHosts(@Nullable Project project);

  /** Lets the user edit the hosts of the type; returns the host then selected, or null. */
  @Nullable TransportHost editHostsOfType(TransportType type, TransportHost selectedHost, Project project);
}
