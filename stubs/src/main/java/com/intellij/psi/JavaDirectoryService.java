// Stand-in for the host platform's JavaDirectoryService.
package com.intellij.psi;

public abstract class JavaDirectoryService {
}
