package com.intellij.jpa.jpb.model.core.model.dbtype;

/** Oracle addressed by SID: jdbc:oracle:thin:@host:port:SID. */
public class OracleSidType extends OracleType {
	OracleSidType() {
		super("Oracle Database (SID)", "jdbc:oracle:thin:@");
		// Set after super, so it replaces any version the parent constructor gave.
		this.dbmsVersion = "sid";
	}
}
