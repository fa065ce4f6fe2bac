/*
 * Tests the ENOCVContext lifecycle against a session subclass that records calls. Init then open
 * must give a connected frame context apart from the host session, close must shut it, and open
 * may follow close again. Each frame context that RecordingContext hands out writes to the same
 * call list, so the tests can read the order of commits and aborts. Further tests check that init
 * parameters merge, that calls out of order throw, that a new transaction drops the earlier one's
 * parameters and errors, that errors come back as keyed maps, and that open and close add named
 * child timers to profilers registered on the thread.
 */
package com.lanvebex.enocv.common.services.implementation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.junit.jupiter.api.Test;
import org.slf4j.profiler.Profiler;
import org.slf4j.profiler.ProfilerRegistry;

class ENOCVContextTest {

	/** A server session that records the commits and aborts of its frame contexts. */
	static class RecordingContext extends Context {
		/**
		 * Shared by reference with every frame context made below, so a commit on the secondary
		 * context lands in the list that the test reads.
		 */
		final List<String> calls;

		RecordingContext(List<String> iCalls) {
			// An empty object map is enough, since no test here fetches objects.
			super(new HashMap<>());
			calls = iCalls;
		}

		@Override
		public Context getFrameContext(String iName) {
			// The name is ignored. Every frame context is a new recorder on the same list, so
			// calls on it are still seen.
			return new RecordingContext(calls);
		}

		@Override
		public void commit() throws Exception {
			calls.add("commit");
			super.commit();
		}

		@Override
		public void abort() throws Exception {
			calls.add("abort");
			super.abort();
		}
	}

	/**
	 * Field initializers run in text order, so calls must come before main, or main would get
	 * null.
	 */
	private final List<String> calls = new ArrayList<>();
	private final Context main = new RecordingContext(calls);

	/**
	 * Returns a context after init and open(true), the order the lifecycle test below requires.
	 */
	private ENOCVContext opened() throws Exception {
		ENOCVContext lContext = new ENOCVContext();
		lContext.init(main, new HashMap<>());
		lContext.open(true);
		return lContext;
	}

	@Test
	void openGivesConnectedFrameContextAndCloseShutsIt() throws Exception {
		ENOCVContext lContext = opened();
		Context lSecondary = lContext.getSecondaryContext();
		assertNotSame(main, lSecondary);
		assertTrue(lSecondary.isConnected());
		// In the stub only connect() sets the flag, so this shows that open connects the frame
		// context and leaves the host session alone.
		assertFalse(main.isConnected());

		lContext.close();
		assertFalse(lSecondary.isConnected());

		// A closed context must accept open again and hand out a connected secondary context.
		lContext.open(true);
		assertTrue(lContext.getSecondaryContext().isConnected());
	}

	@Test
	void initParametersAddUp() throws Exception {
		ENOCVContext lContext = new ENOCVContext();
		lContext.init(main, Map.of("a", 1));
		lContext.init(main, Map.of("b", 2));
		// {a=1} then {b=2} must give {a=1, b=2}, so a second init adds to the first instead of
		// replacing it.
		assertEquals(Map.of("a", 1, "b", 2), lContext.getInitParameters());
	}

	@Test
	void callsOutOfOrderThrow() throws Exception {
		// Init with a null session throws, and so does open before any init.
		assertThrows(Exception.class, () -> new ENOCVContext().init(null, new HashMap<>()));
		assertThrows(Exception.class, () -> new ENOCVContext().open(true));

		ENOCVContext lContext = new ENOCVContext();
		lContext.init(main, new HashMap<>());
		// Close before open throws, a second open throws, and a second close throws.
		assertThrows(Exception.class, lContext::close);
		lContext.open(true);
		assertThrows(Exception.class, () -> lContext.open(true));
		lContext.close();
		assertThrows(Exception.class, lContext::close);
	}

	@Test
	void endCommitsAndAbortAborts() throws Exception {
		ENOCVContext lContext = opened();
		lContext.startTransaction(false, null);
		assertTrue(lContext.getSecondaryContext().isTransactionActive());
		lContext.endTransaction();
		lContext.startTransaction(false, null);
		lContext.abortTransaction();
		// Exactly one commit and then one abort: endTransaction commits, abortTransaction aborts,
		// and neither adds a further call.
		assertEquals(List.of("commit", "abort"), calls);
		assertFalse(lContext.getSecondaryContext().isTransactionActive());
	}

	@Test
	void startClearsEarlierTransactionAndFailsAfterClose() throws Exception {
		ENOCVContext lContext = opened();
		lContext.startTransaction(false, Map.of("a", 1));
		// An error recorded in the first transaction, which must not outlive it.
		lContext.addError(new ENOXError("m", "f", null, null));
		lContext.endTransaction();

		lContext.startTransaction(false, Map.of("b", 2));
		// The second start replaces {a=1} by {b=2} and empties the error list.
		assertEquals(Map.of("b", 2), lContext.getTransactionParameters());
		assertFalse(lContext.hasErrors());

		lContext.close();
		// Once the context is closed, starting a transaction must fail.
		assertThrows(Exception.class, () -> lContext.startTransaction(false, null));
	}

	@Test
	void errorsComeBackAsMaps() throws Exception {
		ENOCVContext lContext = opened();
		lContext.startTransaction(false, null);
		assertFalse(lContext.hasErrors());
		assertTrue(lContext.getErrors().isEmpty());

		// The first error fills all four fields. The second has nulls, and only its message is
		// checked.
		lContext.addError(new ENOXError("first", "retry", Map.of("k", "v"), List.of("P1", "P2")));
		lContext.addError(new ENOXError("second", null, null, null));
		assertTrue(lContext.hasErrors());
		List<Map<String, Object>> lErrors = lContext.getErrors();
		assertEquals(2, lErrors.size());
		// Each error map carries exactly these four keys, even where the error's values are null.
		assertEquals(Set.of(ENOXDeclarations.sErrorMessageKey, ENOXDeclarations.sErrorFunctionalActionKey,
				ENOXDeclarations.sErrorInternalParametersKey, ENOXDeclarations.sErrorObjectIdOrPathIdsRelatedKey),
				lErrors.get(0).keySet());
		assertEquals("first", lErrors.get(0).get(ENOXDeclarations.sErrorMessageKey));
		assertEquals("retry", lErrors.get(0).get(ENOXDeclarations.sErrorFunctionalActionKey));
		assertEquals(Map.of("k", "v"), lErrors.get(0).get(ENOXDeclarations.sErrorInternalParametersKey));
		assertEquals(List.of("P1", "P2"), lErrors.get(0).get(ENOXDeclarations.sErrorObjectIdOrPathIdsRelatedKey));
		// Errors keep the order in which they were added.
		assertEquals("second", lErrors.get(1).get(ENOXDeclarations.sErrorMessageKey));
	}

	@Test
	void openAndCloseAreProfiled() throws Exception {
		// Profilers registered by name in this thread's registry are the ones the context is
		// expected to add child timers to during open and close.
		ProfilerRegistry lRegistry = ProfilerRegistry.getThreadContextInstance();
		Profiler lOpen = new Profiler(ENOXDeclarations.PROFILING_OPEN_CONTEXT);
		Profiler lClose = new Profiler(ENOXDeclarations.PROFILING_CLOSE_CONTEXT);
		lOpen.registerWith(lRegistry);
		lClose.registerWith(lRegistry);
		try {
			opened().close();
		} finally {
			// Cleared in finally so that a failing open or close does not leave these profilers
			// registered on the thread for later tests.
			lRegistry.clear();
		}
		assertEquals("manageSecondaryContext", lOpen.getCopyOfChildTimeInstruments().get(0).getName());
		assertEquals("contextShutdown", lClose.getCopyOfChildTimeInstruments().get(0).getName());
	}
}
