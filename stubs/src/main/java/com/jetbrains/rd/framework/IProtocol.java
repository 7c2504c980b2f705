// Stand-in for the rd protocol library's IProtocol.
package com.jetbrains.rd.framework;

public interface IProtocol {
}
