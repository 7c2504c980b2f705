package com.intellij.javaee.appServers.integration;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.serverInstances.ApplicationServersManager;
import com.intellij.openapi.options.Configurable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.Nullable;

/** Settings page listing the servers of one integration; the server selected on OK is handed back to the caller. */
public final class ApplicationServersConfigurable implements Configurable {
  private final AppServerIntegration myIntegration;
  private ApplicationServer mySelected;
  private JList<ApplicationServer> myList;

  private ApplicationServersConfigurable(AppServerIntegration integration, @Nullable ApplicationServer current) {
    myIntegration = integration;
    mySelected = current;
  }

  public static ApplicationServersConfigurable createConfigurable(AppServerIntegration integration, @Nullable ApplicationServer current) {
    return new ApplicationServersConfigurable(integration, current);
  }

  public String getDimensionServiceKey() {
    // The key is built from the class name, so every instance of this page shares one remembered
    // dialog size.
    return "#" + getClass().getName();
  }

  @Override
  public String getDisplayName() {
    return AppServersIntegrationBundle.message("library.configure.appserver.title");
  }

  @Override
  public JComponent createComponent() {
    DefaultListModel<ApplicationServer> model = new DefaultListModel<>();
    ApplicationServersManager manager = ApplicationServersManager.getInstance();
    // A null integration lists the servers of every integration.
    model.addAll(myIntegration == null ? manager.getApplicationServers() : manager.getApplicationServers(myIntegration));
    myList = new JList<>(model);
    // Single selection, because exactly one server is handed back.
    myList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return new JScrollPane(myList);
  }

  @Override
  public void reset() {
    // Until createComponent runs there is no list, so reset, isModified and apply do nothing.
    if (myList != null) myList.setSelectedValue(mySelected, true);
  }

  @Override
  public boolean isModified() {
    // This compares by identity, so a different server object with the same name still counts as a
    // change.
    return myList != null && myList.getSelectedValue() != mySelected;
  }

  @Override
  public void apply() {
    // The choice is kept only on apply; cancelling leaves the server that was passed to the
    // constructor.
    if (myList != null) mySelected = myList.getSelectedValue();
  }

  public @Nullable ApplicationServer getSelectedApplicationServer() {
    return mySelected;
  }
}
