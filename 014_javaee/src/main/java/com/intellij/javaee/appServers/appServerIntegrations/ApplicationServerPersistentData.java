package com.intellij.javaee.appServers.appServerIntegrations;

import com.intellij.openapi.util.JDOMExternalizable;

/** Settings of one server that its integration stores, such as the installation folder. */
public interface ApplicationServerPersistentData extends JDOMExternalizable {
}
