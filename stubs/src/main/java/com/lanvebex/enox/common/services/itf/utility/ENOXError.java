// Stand-in for the ENOX framework's error record, written from its callers.
package com.lanvebex.enox.common.services.itf.utility;

import java.util.List;
import java.util.Map;

public class ENOXError {

	private final String message;
	private final String functionalAction;
	private final Map<String, Object> internalParameters;
	private final List<String> objectRelatedIdentifierPath;

	public ENOXError(String iMessage, String iFunctionalAction, Map<String, Object> iInternalParameters,
			List<String> iObjectRelatedIdentifierPath) {
		message = iMessage;
		functionalAction = iFunctionalAction;
		internalParameters = iInternalParameters;
		objectRelatedIdentifierPath = iObjectRelatedIdentifierPath;
	}

	public String getMessage() {
		return message;
	}

	public String getFunctionalAction() {
		return functionalAction;
	}

	public Map<String, Object> getInternalParameters() {
		return internalParameters;
	}

	public List<String> getObjectRelatedIdentifierPath() {
		return objectRelatedIdentifierPath;
	}
}
