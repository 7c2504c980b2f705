// Stand-in for the host platform's ScratchFileService.
package com.intellij.ide.scratch;

public class ScratchFileService {
}
