// Stand-in for the ENOX framework's shared constants, written from their callers.
package com.lanvebex.enox.common.services.itf.utility;

public final class ENOXDeclarations {

	public static final String PROFILING_OPEN_CONTEXT = "OpenContext";
	public static final String PROFILING_CLOSE_CONTEXT = "CloseContext";

	public static final String sErrorMessageKey = "message";
	public static final String sErrorFunctionalActionKey = "functionalAction";
	public static final String sErrorInternalParametersKey = "internalParameters";
	public static final String sErrorObjectIdOrPathIdsRelatedKey = "objectIdOrPathIdsRelated";

	private ENOXDeclarations() {
	}
}
