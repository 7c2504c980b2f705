// Stand-in for the host platform's LocalVariableDescriptorImpl: describes a local variable of a frame.
package com.intellij.debugger.ui.impl.watch;

import com.intellij.debugger.jdi.LocalVariableProxyImpl;

public class LocalVariableDescriptorImpl extends ValueDescriptorImpl {
  private final LocalVariableProxyImpl variable;

  public LocalVariableDescriptorImpl(LocalVariableProxyImpl variable) { this.variable = variable; }
}
