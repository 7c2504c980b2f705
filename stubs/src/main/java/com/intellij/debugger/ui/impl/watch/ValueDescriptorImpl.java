// Stand-in for the host platform's ValueDescriptorImpl: describes a value of the debugged program.
package com.intellij.debugger.ui.impl.watch;

public abstract class ValueDescriptorImpl {
}
