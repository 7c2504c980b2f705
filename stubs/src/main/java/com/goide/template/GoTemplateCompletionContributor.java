// Stand-in for the host's Go template plug-in's GoTemplateCompletionContributor: the functions that Go templates have built in.
package com.goide.template;

import java.util.Set;

public class GoTemplateCompletionContributor {
  public static final Set<String> BUILTIN_FUNCTIONS = Set.of("and", "call", "html", "index", "slice", "js", "len", "not", "or",
                                                             "print", "printf", "println", "urlquery", "eq", "ge", "gt", "le", "lt", "ne");
}
