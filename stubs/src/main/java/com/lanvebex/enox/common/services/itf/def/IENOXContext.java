// Stand-in for the ENOX framework's session context interface, written from its callers.
package com.lanvebex.enox.common.services.itf.def;

import java.util.Map;

public interface IENOXContext {

	void init(Object iContext, Map<String, Object> iInitParameters) throws Exception;

	void open(Boolean iIsForBusinessService) throws Exception;

	void close() throws Exception;

	void startTransaction(Boolean iIsReadTransaction, Map<String, Object> iTransactionParameters) throws Exception;

	void endTransaction() throws Exception;

	void abortTransaction() throws Exception;

	Object getCasAssertion();
}
