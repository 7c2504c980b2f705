// Stand-in for the host platform's ValueHintType: what asked for a value hint (the pointer resting, a click...).
package com.intellij.xdebugger.impl.evaluate.quick.common;

public enum ValueHintType { MOUSE_OVER_HINT, MOUSE_ALT_OVER_HINT, MOUSE_CLICK_HINT }
