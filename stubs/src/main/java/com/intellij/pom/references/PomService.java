// Stand-in for the host platform's PomService.
package com.intellij.pom.references;

public class PomService {
}
