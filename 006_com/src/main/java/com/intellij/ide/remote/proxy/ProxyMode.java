package com.intellij.ide.remote.proxy;

import com.intellij.ide.placeholder.OptionsSource;

/** The mode a remote row proxy runs in; read by reflection from its constants. */
public enum ProxyMode implements OptionsSource {
  ;
}
