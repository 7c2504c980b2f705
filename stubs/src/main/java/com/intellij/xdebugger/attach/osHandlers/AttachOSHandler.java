// Stand-in for the host platform's AttachOSHandler: the operating system of an attach host.
package com.intellij.xdebugger.attach.osHandlers;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.xdebugger.attach.EnvironmentAwareHost;

public class AttachOSHandler {
  public enum OSType { LINUX, MACOSX, WINDOWS, UNKNOWN }

  private final OSType osType;

  public AttachOSHandler(OSType osType) { this.osType = osType; }

  public OSType getOSType() { return osType; }

  /** Asks the host's `uname -s`; a host where that fails (such as Windows) or names another system is UNKNOWN. */
  public static AttachOSHandler getAttachOsHandler(EnvironmentAwareHost host) {
    OSType type = OSType.UNKNOWN;
    try {
      ProcessOutput output = host.getProcessOutput(new GeneralCommandLine("uname", "-s"));
      String name = output.getStdout().trim();
      if (output.getExitCode() == 0 && name.equals("Linux")) type = OSType.LINUX;
      else if (output.getExitCode() == 0 && name.equals("Darwin")) type = OSType.MACOSX;
    }
    catch (ExecutionException ignored) {
    }
    return new AttachOSHandler(type);
  }

  @Override
  public String toString() { return "AttachOSHandler(" + osType + ")"; }
}
