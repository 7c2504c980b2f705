// Stand-in for the host platform's ParametersList: the parameters of a process, in order.
package com.intellij.execution.configurations;

import java.util.ArrayList;

public class ParametersList extends ArrayList<String> {
  /** Adds the parameter; a null parameter adds nothing. */
  @Override
  public boolean add(String parameter) { return parameter != null && super.add(parameter); }

  /** The value of a -Dname=value parameter; null when there is none (the last one counts). */
  public String getPropertyValue(String name) {
    String prefix = "-D" + name + "=";
    String value = null;
    for (String parameter : this) {
      if (parameter.startsWith(prefix)) value = parameter.substring(prefix.length());
      else if (parameter.equals("-D" + name)) value = "";
    }
    return value;
  }

  public void addProperty(String name, String value) { add("-D" + name + "=" + value); }
}
