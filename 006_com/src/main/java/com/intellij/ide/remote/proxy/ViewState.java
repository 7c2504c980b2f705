package com.intellij.ide.remote.proxy;

/** The view state of a remote row; the constants are read by reflection. */
public enum ViewState {
  ;
}
