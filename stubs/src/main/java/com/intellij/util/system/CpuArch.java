// Stand-in for the host platform's CpuArch: the processor architecture the IDE runs on.
package com.intellij.util.system;

public enum CpuArch {
  X86, X86_64, ARM32, ARM64, OTHER;

  public static final CpuArch CURRENT = fromName(System.getProperty("os.arch", ""));

  private static CpuArch fromName(String name) {
    return switch (name.toLowerCase(java.util.Locale.ROOT)) {
      case "x86", "i386", "i486", "i586", "i686" -> X86;
      case "x86_64", "amd64" -> X86_64;
      case "arm", "arm32" -> ARM32;
      case "aarch64", "arm64" -> ARM64;
      default -> OTHER;
    };
  }

  public static boolean isArm64() { return CURRENT == ARM64; }
}
