// Stand-in for the host platform's NodeManagerImpl: creates the descriptors of the variables tree.
package com.intellij.debugger.ui.impl.watch;

import com.intellij.debugger.jdi.LocalVariableProxyImpl;

public class NodeManagerImpl {
  public LocalVariableDescriptorImpl getLocalVariableDescriptor(ValueDescriptorImpl parent, LocalVariableProxyImpl variable) {
    return new LocalVariableDescriptorImpl(variable);
  }
}
