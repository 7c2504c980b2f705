// Stand-in for the host platform's VFileEvent.
package com.intellij.openapi.vfs.newvfs.events;

public abstract class VFileEvent {
}
