/*
 * Wraps a database Context for one unit of work: init stores the caller's context and parameters,
 * open derives and connects a secondary frame context from it, and the transaction methods start,
 * commit or abort on that secondary context. Calls must run in order: init, open, then
 * startTransaction followed by endTransaction or abortTransaction, then close. The two boolean
 * flags make open and close throw when called out of order. Errors added during a transaction are
 * kept until the next startTransaction clears them, and are handed out as plain maps.
 */
package com.lanvebex.enocv.common.services.implementation;

import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.profiler.Profiler;
import org.slf4j.profiler.ProfilerRegistry;

public class ENOCVContext implements IENOXContext {

	/**
	 * Caller's context, set by init and used here only to derive secondaryContext.
	 */
	private Context mainContext = null;
	/**
	 * Every transaction call runs on this context, never on mainContext.
	 */
	private Context secondaryContext = null;
	private boolean isInitDone = false;
	private boolean isContextOpened = false;
	private Map<String, Object> initParameters = new HashMap<String, Object>();
	private Map<String, Object> transactionParameters = new HashMap<String, Object>();
	private List<ENOXError> mErrors = new ArrayList<>();

	@Override
	public void init(Object iContext, Map<String, Object> iInitParameters) throws Exception {
		if (iContext == null)
			throw new Exception("Input context null. Cannot initialize ENOCVContext context.");
		mainContext = (Context) iContext;
		// Entries are copied into the field map, so a key repeated across init calls keeps the
		// latest value.
		initParameters.putAll(iInitParameters);
		isInitDone = true;
	}

	@Override
	public void open(Boolean iIsForBusinessService) throws Exception {
		Profiler lOpenContextProfiler = null;
		ProfilerRegistry lProfilerRegistry = ProfilerRegistry.getThreadContextInstance();
		if (lProfilerRegistry != null)
			lOpenContextProfiler = lProfilerRegistry.get(ENOXDeclarations.PROFILING_OPEN_CONTEXT);

		if (!isInitDone)
			throw new Exception("Do init first.");
		if (isContextOpened)
			throw new Exception("Context already opened. Close it first");

		// Cannot be reached after a successful init, because init rejects a null context.
		if (mainContext == null)
			return;

		try {

			if (lOpenContextProfiler != null)
				lOpenContextProfiler.start("manageSecondaryContext");

			secondaryContext = mainContext.getFrameContext("ENOCVContext");
			if (secondaryContext == null)
				throw new Exception("Cannot create secondary context.");

			secondaryContext.setApplication("VPLM");
			secondaryContext.resetVault("vplm");
			if (!secondaryContext.isConnected()) {
				secondaryContext.connect();
			}
			// Set only after connect succeeds, so a failed open can be retried.
			isContextOpened = true;

		} catch (Exception e) {
			// Shuts down a partly prepared secondary context before rethrowing, so a failed open
			// does not leave it running.
			if (secondaryContext != null)
				secondaryContext.shutdown();
			throw e;
		}
	}

	@Override
	public void close() throws Exception {
		Profiler lCloseContextProfiler = null;
		ProfilerRegistry lProfilerRegistry = ProfilerRegistry.getThreadContextInstance();
		if (lProfilerRegistry != null)
			lCloseContextProfiler = lProfilerRegistry.get(ENOXDeclarations.PROFILING_CLOSE_CONTEXT);

		if (!isContextOpened)
			throw new Exception("Open context first.");

		// Cleared before shutdown, so if shutdown throws, the object still counts as closed and
		// open can be called again.
		isContextOpened = false;

		if (lCloseContextProfiler != null)
			lCloseContextProfiler.start("contextShutdown");

		if (secondaryContext != null)
			secondaryContext.shutdown();
	}

	@Override
	public void startTransaction(Boolean iIsReadTransaction, Map<String, Object> iTransactionParameters)
			throws Exception {
		// Only an explicit TRUE gives a read transaction; null or FALSE start a write transaction.
		boolean isWriteTransaction = !Boolean.TRUE.equals(iIsReadTransaction);
		try {
			// Reset for each transaction, so getErrors and hasErrors report only the current one.
			transactionParameters.clear();
			mErrors.clear();
			if (iTransactionParameters != null)
				transactionParameters.putAll(iTransactionParameters);
			// Before open, secondaryContext is null, so the exception is rethrown with no abort
			// attempt.
			secondaryContext.start(isWriteTransaction);
		} catch (Exception e) {
			e.printStackTrace();
			if (secondaryContext != null)
				abortTransaction();

			throw e;
		}

	}

	@Override
	public void endTransaction() throws Exception {
		try {
			if (secondaryContext == null)
				throw new Exception("Secondary context is null.");
			// With no active transaction, nothing is committed and the call does nothing.
			if (secondaryContext.isTransactionActive())
				secondaryContext.commit();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed commit is rolled back before the original exception is rethrown; if the
			// abort itself throws, that exception propagates instead.
			if (secondaryContext != null)
				abortTransaction();
			throw e;
		}

	}

	@Override
	public void abortTransaction() throws Exception {
		try {
			if (secondaryContext == null)
				throw new Exception("Secondary context is null.");
			if (secondaryContext.isTransactionActive())
				secondaryContext.abort();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	@Override
	public Object getCasAssertion() {
		return null;
	}

	public Context getSecondaryContext() {
		return secondaryContext;
	}

	public Map<String, Object> getInitParameters() {
		return this.initParameters;
	}

	public Map<String, Object> getTransactionParameters() {
		return transactionParameters;
	}

	public void addError(ENOXError iError) {
		if (mErrors != null) {
			mErrors.add(iError);
		}
	}

	/**
	 * Each error becomes one map holding its message, functional action, internal parameters and
	 * related object path; with no errors the result is an empty list.
	 */
	public List<Map<String, Object>> getErrors() {
		List<Map<String, Object>> lErrorsReturned = new ArrayList<Map<String, Object>>();
		if (mErrors != null && mErrors.size() > 0) {
			for (ENOXError lError : mErrors) {
				Map<String, Object> lErrorAsMap = new HashMap<String, Object>();
				lErrorAsMap.put(ENOXDeclarations.sErrorMessageKey, lError.getMessage());
				lErrorAsMap.put(ENOXDeclarations.sErrorFunctionalActionKey, lError.getFunctionalAction());
				lErrorAsMap.put(ENOXDeclarations.sErrorInternalParametersKey, lError.getInternalParameters());
				lErrorAsMap.put(ENOXDeclarations.sErrorObjectIdOrPathIdsRelatedKey, lError.getObjectRelatedIdentifierPath());
				lErrorsReturned.add(lErrorAsMap);
			}
		}
		return lErrorsReturned;
	}

	/**
	 * True once any error has been added since the last startTransaction.
	 */
	public boolean hasErrors() {
		boolean lHasErrors = false;
		if (mErrors != null && mErrors.size() > 0)
			lHasErrors = true;
		return lHasErrors;
	}
}
