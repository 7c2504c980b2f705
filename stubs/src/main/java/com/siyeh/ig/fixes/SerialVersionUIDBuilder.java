// Stand-in for the host platform's inspection plug-in's SerialVersionUIDBuilder.
package com.siyeh.ig.fixes;

public class SerialVersionUIDBuilder {
}
