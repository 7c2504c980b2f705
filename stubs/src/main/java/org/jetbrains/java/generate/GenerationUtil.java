// Stand-in for the host platform's GenerationUtil.
package org.jetbrains.java.generate;

public class GenerationUtil {
}
