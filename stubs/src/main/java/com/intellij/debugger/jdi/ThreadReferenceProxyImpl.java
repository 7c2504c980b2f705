// Stand-in for the host platform's ThreadReferenceProxyImpl: a thread of the debugged program.
package com.intellij.debugger.jdi;

import com.sun.jdi.ThreadReference;

public class ThreadReferenceProxyImpl {
  private final ThreadReference threadReference;

  public ThreadReferenceProxyImpl(ThreadReference threadReference) { this.threadReference = threadReference; }

  public ThreadReference getThreadReference() { return threadReference; }
}
