package com.intellij.javaee.appServers.integration.impl;

import com.intellij.framework.FrameworkType;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerPersistentData;
import com.intellij.javaee.appServers.openapi.ex.AppServerIntegrationsManager;
import com.intellij.openapi.roots.impl.libraries.LibraryEx;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizable;
import com.intellij.openapi.util.WriteExternalException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;

/**
 * A server as the manager keeps it: its main library carries the name, and the ServerDK element stores the integration
 * (by class name) and the integration's persistent data.
 */
public class ApplicationServerImpl implements ApplicationServer, JDOMExternalizable {
  /**
   * These attribute and element names are part of the stored format, and renaming them loses the
   * data of servers already stored.
   */
  private static final String INTEGRATION_ATTRIBUTE = "INTEGRATION";
  private static final String DATA_ELEMENT = "data";

  private final Library myLibrary;
  private final Map<FrameworkType, Library> myFrameworkLibraries = new LinkedHashMap<>();
  private ApplicationServerPersistentData myPersistentData;
  private AppServerIntegration myIntegration;

  public ApplicationServerImpl(Library library, ApplicationServerPersistentData persistentData) {
    myLibrary = library;
    myPersistentData = persistentData;
  }

  @Override
  public String getName() {
    // The server has no name of its own, so renaming the library renames the server.
    return myLibrary.getName();
  }

  @Override
  public Library getLibrary() {
    return myLibrary;
  }

  @Override
  public Collection<Library> getFrameworkLibraries() {
    return myFrameworkLibraries.values();
  }

  @Override
  public Library getFrameworkLibrary(FrameworkType frameworkType) {
    return myFrameworkLibraries.get(frameworkType);
  }

  void addFrameworkLibrary(FrameworkType type, Library library) {
    myFrameworkLibraries.put(type, library);
  }

  void removeFrameworkLibrary(FrameworkType type) {
    myFrameworkLibraries.remove(type);
  }

  @Override
  public AppServerIntegration getSourceIntegration() {
    return myIntegration;
  }

  @Override
  public void setIntegration(AppServerIntegration integration) {
    myIntegration = integration;
  }

  @Override
  public ApplicationServerPersistentData getPersistentData() {
    return myPersistentData;
  }

  @Override
  public boolean isDisposed() {
    // Only a LibraryEx can report disposal; any other library is never treated as disposed.
    return myLibrary instanceof LibraryEx && ((LibraryEx)myLibrary).isDisposed();
  }

  /** Fails when the stored integration is not installed, so that the manager keeps the element as it is. */
  @Override
  public void readExternal(Element element) throws InvalidDataException {
    String integrationName = element.getAttributeValue(INTEGRATION_ATTRIBUTE);
    AppServerIntegration integration = AppServerIntegrationsManager.getInstance().findIntegration(integrationName);
    if (integration == null) {
      // This is thrown before any field changes, so a failed read leaves the server untouched.
      throw new InvalidDataException("Application server integration is not available: " + integrationName);
    }
    myIntegration = integration;
    // Data passed to the constructor is kept and filled; otherwise the integration creates it, and
    // that may give null.
    if (myPersistentData == null) {
      myPersistentData = integration.createPersistentData();
    }
    Element data = element.getChild(DATA_ELEMENT);
    // With no data element or no data object, the server keeps its default data.
    if (data != null && myPersistentData != null) {
      myPersistentData.readExternal(data);
    }
  }

  @Override
  public void writeExternal(Element element) throws WriteExternalException {
    if (myIntegration != null) {
      // The integration is stored by class name, which findIntegration matches when reading, so
      // renaming the integration class orphans stored servers.
      element.setAttribute(INTEGRATION_ATTRIBUTE, myIntegration.getClass().getName());
    }
    // Null data writes no data element, and readExternal then has nothing to read.
    if (myPersistentData != null) {
      Element data = new Element(DATA_ELEMENT);
      myPersistentData.writeExternal(data);
      element.addContent(data);
    }
  }

  @Override
  public String toString() {
    return getName();
  }
}
