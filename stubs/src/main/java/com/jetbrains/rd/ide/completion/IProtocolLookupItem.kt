// Stand-in for the rd platform's IProtocolLookupItem: a completion item that came over the protocol.
package com.jetbrains.rd.ide.completion

interface IProtocolLookupItem
