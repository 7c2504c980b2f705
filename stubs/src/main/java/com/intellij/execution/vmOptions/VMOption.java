// Stand-in for the host platform's VMOption: a VM option that completion offers, such as -Dkey=value.
package com.intellij.execution.vmOptions;

public final class VMOption {
  private final String optionName;
  private final String type;
  private final String doc;
  private final String kind;
  private final VMOptionLookupElementDecorator decorator;

  private VMOption(String optionName, String type, String doc, String kind, VMOptionLookupElementDecorator decorator) {
    this.optionName = optionName;
    this.type = type;
    this.doc = doc;
    this.kind = kind;
    this.decorator = decorator;
  }

  /** A system property, written -Dname=value. */
  public static VMOption property(String name, String type, String doc, VMOptionLookupElementDecorator decorator) {
    return new VMOption(name, type, doc, "property", decorator);
  }

  public String getOptionName() { return optionName; }

  public String getType() { return type; }

  public String getDoc() { return doc; }

  public String getKind() { return kind; }

  public VMOptionLookupElementDecorator getDecorator() { return decorator; }
}
