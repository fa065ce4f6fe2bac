/*
 * Tests getENOXProperties of ENOCVNavigationServices over paths of object ids, run against the
 * in-memory session, whose objects map physical ids to select values. Each test fills objects
 * before calling opened(), because the stub Context and its frame contexts read that same map. The
 * wanted attributes go in as a comma-separated string in the options, and the tests check which
 * select keys come back for each object.
 */
package com.lanvebex.enocv.navigation.services.impl.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.enocv.common.services.implementation.ENOCVContext;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

class ENOCVNavigationServicesTest {

	/**
	 * Passed by reference to each Context the tests build, so entries put after construction are
	 * still visible to the fetch.
	 */
	private final Map<String, Map<String, String>> objects = new HashMap<>();
	private final Map<String, IENOXObjectId> ids = new HashMap<>();
	private final ENOCVNavigationServices services = new ENOCVNavigationServices();

	/**
	 * Declaring throws Exception here lets the field initializers above throw checked exceptions,
	 * which Java allows only when each constructor declares them.
	 */
	ENOCVNavigationServicesTest() throws Exception {
	}

	private IENOXObjectId id(String iPid) {
		return ids.computeIfAbsent(iPid, p -> () -> p);
	}

	private ENOCVContext opened() throws Exception {
		ENOCVContext lContext = new ENOCVContext();
		lContext.init(new Context(objects), new HashMap<>());
		lContext.open(true);
		return lContext;
	}

	/**
	 * A mutable options map whose one entry lists the wanted attribute names, separated by commas.
	 */
	private static Map<String, Object> intended(String iNames) {
		Map<String, Object> lOptions = new HashMap<>();
		lOptions.put("IntentedInternalAttributes", iNames);
		return lOptions;
	}

	@Test
	void propertiesOfAllObjectsOfThePaths() throws Exception {
		// ROOT also holds revision and owner, and PART holds type. None of these may come back for
		// the four names requested below.
		objects.put("ROOT", Map.of("physicalid", "ROOT", "current", "RELEASED", "revision", "B", "owner", "ann"));
		objects.put("DOC", Map.of("cadmapping", "m1", "mappingtable", "t1", "authfilesize", "10",
				"authfilesizevpm", "11", "label", "Drawing"));
		objects.put("PART", Map.of("label", "Bolt", "type", "VPMReference"));
		// ROOT is on both paths and MISSING has no object, so three result entries are expected:
		// one per found object, with no entry for MISSING.
		List<List<IENOXObjectId>> lPaths = List.of(List.of(id("ROOT"), id("DOC")),
				List.of(id("ROOT"), id("PART"), id("MISSING")));

		Map<IENOXObjectId, Map<String, Object>> lResult = services.getENOXProperties(opened(), lPaths, null, null,
				intended("maturityState,Doc Id,AuthoringFileSize,Displayed Name"));

		assertEquals(3, lResult.size());
		assertEquals(Map.of("physicalid", "ROOT", "current", "RELEASED"), lResult.get(id("ROOT")));
		assertEquals(Map.of("cadmapping", "m1", "mappingtable", "t1", "authfilesize", "10", "authfilesizevpm", "11",
				"label", "Drawing"), lResult.get(id("DOC")));
		assertEquals(Map.of("label", "Bolt"), lResult.get(id("PART")));
	}

	@Test
	void moreIdsThanOneChunkAllComeBack() throws Exception {
		List<IENOXObjectId> lPath = new ArrayList<>();
		// 10001 ids is one more than 10000, so a per-fetch limit of that size would drop the last
		// id; all of them must come back.
		for (int i = 0; i < 10001; i++) {
			objects.put("P" + i, Map.of("revision", "A"));
			lPath.add(id("P" + i));
		}
		assertEquals(10001, services.getENOXProperties(opened(), List.of(lPath), null, null, intended("Revision")).size());
	}

	@Test
	void badArgumentsThrow() throws Exception {
		ENOCVContext lContext = opened();
		List<List<IENOXObjectId>> lPaths = List.of(List.of(id("ROOT")));
		// Null paths and a null context both throw. Options without the attribute entry must throw
		// NullPointerException in particular.
		assertThrows(Exception.class, () -> services.getENOXProperties(lContext, (List<List<IENOXObjectId>>) null,
				null, null, intended("Revision")));
		assertThrows(Exception.class, () -> services.getENOXProperties(null, lPaths, null, null, intended("Revision")));
		assertThrows(NullPointerException.class,
				() -> services.getENOXProperties(lContext, lPaths, null, null, new HashMap<>()));
	}

	@Test
	void failedFetchThrows() throws Exception {
		objects.put("ROOT", Map.of("revision", "A"));
		// Initialized but never opened. The stub fetch throws on a session that is not connected,
		// and the test expects that failure to reach the caller.
		ENOCVContext lContext = new ENOCVContext();
		lContext.init(new Context(objects), new HashMap<>());
		assertThrows(Exception.class,
				() -> services.getENOXProperties(lContext, List.of(List.of(id("ROOT"))), null, null, intended("Revision")));
	}
}
