// Stand-in for the ENOX framework's object identifier, written from its callers.
package com.lanvebex.enox.common.services.itf.def;

public interface IENOXObjectId {

	String getPublicId();
}
