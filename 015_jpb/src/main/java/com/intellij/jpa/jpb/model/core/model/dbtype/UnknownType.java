package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.UnknownDbProperties;
import org.jetbrains.annotations.NotNull;

/** A database whose URL matches no known type: no URL prefix, no driver, no parameters. */
public class UnknownType extends AbstractDbType {
	UnknownType() {
		// No prefix, version or parameter start; the separator is "" rather than null.
		super("Unknown", "unknown", null, null, null, "");
	}

	@NotNull
	@Override
	public DbProperties createDbProperties() {
		return new UnknownDbProperties();
	}
}
