// Stand-in for the rd protocol library's Protocol.
package com.jetbrains.rd.framework;

public class Protocol implements IProtocol {
}
