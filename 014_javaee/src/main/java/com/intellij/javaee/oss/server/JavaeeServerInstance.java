package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

/** A server instance driven through a JavaeeAdmin. */
public interface JavaeeServerInstance extends J2EEServerInstance {
}
