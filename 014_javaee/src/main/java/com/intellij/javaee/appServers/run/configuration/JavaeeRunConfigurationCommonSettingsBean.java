package com.intellij.javaee.appServers.run.configuration;

/** The stored settings shared by every application-server run configuration. */
public class JavaeeRunConfigurationCommonSettingsBean {
  /**
   * New configurations start local with host localhost and port 0; the editor changes HOST and
   * PORT only for a remote run.
   */
  public boolean LOCAL = true;
  public String HOST = "localhost";
  public int PORT;
  public String WORKING_DIRECTORY;
  public boolean OPEN_IN_BROWSER = true;
  public String OPEN_IN_BROWSER_URL;
  public String BROWSER_ID;
  public boolean START_JAVASCRIPT_DEBUGGER;
  public String UPDATING_POLICY;
  public boolean SHOW_DIALOG_ON_UPDATE = true;
  public boolean UPDATE_ON_FRAME_DEACTIVATION;
  public boolean UPDATE_CLASSES_ON_FRAME_DEACTIVATION;
  public boolean HOT_SWAP_CLASSES_ON_FRAME_DEACTIVATION;
}
