package com.intellij.ide.Z.C;

import com.intellij.ide.account.SessionEntry;

/** A licence entry that B registers by id (the SessionEntry that RpcStub finds in it); its handlers are in ZU. */
public class m extends SessionEntry {
}
