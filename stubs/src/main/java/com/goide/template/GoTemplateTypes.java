// Stand-in for the host's Go template plug-in's GoTemplateTypes.
package com.goide.template;

public class GoTemplateTypes {
}
