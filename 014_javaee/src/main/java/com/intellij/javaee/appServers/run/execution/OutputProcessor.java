package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.util.Key;

/** Reads a server run's output line by line; a server model overrides processLine to react to what the server prints. */
public class OutputProcessor {
  private final ProcessHandler myHandler;
  private final J2EEServerInstance myServerInstance;
  private final ProcessListener myListener = new ProcessListener() {
    @Override
    public void onTextAvailable(ProcessEvent event, Key outputType) {
      processLine(event.getText(), outputType);
    }
  };

  public OutputProcessor(ProcessHandler handler, J2EEServerInstance serverInstance) {
    myHandler = handler;
    myServerInstance = serverInstance;
  }

  public J2EEServerInstance getServerInstance() {
    return myServerInstance;
  }

  /**
   * Nothing reaches processLine until this is called; dispose removes the listener again.
   */
  public void registerPrintingToConsoleLogListener() {
    myHandler.addProcessListener(myListener);
  }

  /**
   * Gets the text of each output event together with its output type; does nothing unless
   * overridden.
   */
  protected void processLine(String text, Key<?> outputType) {
  }

  public void dispose() {
    myHandler.removeProcessListener(myListener);
  }
}
