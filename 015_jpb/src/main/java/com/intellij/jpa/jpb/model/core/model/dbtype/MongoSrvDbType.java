package com.intellij.jpa.jpb.model.core.model.dbtype;

/** MongoDB found through a DNS seed list: mongodb+srv://host/db?params. */
public class MongoSrvDbType extends MongoDbType {
	MongoSrvDbType() {
		// The id is shared with MongoDB; the DBMS version "srv" is what differs.
		super("MongoDB (SRV)", "mongodb+srv://", "srv");
	}
}
