// Stand-in for the host platform's CpuArch.
package com.intellij.util.system;

public enum CpuArch {
  ;
}
