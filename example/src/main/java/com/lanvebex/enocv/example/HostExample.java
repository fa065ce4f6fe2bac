package com.lanvebex.enocv.example;

import com.lanvebex.enocv.common.services.implementation.ENOCVContext;
import com.lanvebex.enocv.navigation.services.impl.v1.ENOCVNavigationServices;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import matrix.db.Context;

/**
 * Does the host's part once: builds a server session over the objects of a properties file
 * (lines "<physical id>.<select key>=<value>"), opens the plug-in's context on it and prints the
 * properties that getENOXProperties returns for the given paths.
 * Arguments: <objects file> <intended attributes> <path>..., a path being physical ids joined by '/'.
 */
public class HostExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("Usage: <objects file> <intended attributes> <path>...");
			System.exit(2);
		}
		Properties lLines = new Properties();
		try (Reader lReader = new FileReader(args[0])) {
			lLines.load(lReader);
		}
		Map<String, Map<String, String>> lObjects = new HashMap<>();
		for (String lLine : lLines.stringPropertyNames()) {
			int lDot = lLine.indexOf('.');
			lObjects.computeIfAbsent(lLine.substring(0, lDot), k -> new HashMap<>())
					.put(lLine.substring(lDot + 1), lLines.getProperty(lLine));
		}

		Map<String, IENOXObjectId> lIds = new HashMap<>();
		List<List<IENOXObjectId>> lPaths = new ArrayList<>();
		for (int i = 2; i < args.length; i++) {
			List<IENOXObjectId> lPath = new ArrayList<>();
			for (String lPid : args[i].split("/"))
				lPath.add(lIds.computeIfAbsent(lPid, p -> () -> p));
			lPaths.add(lPath);
		}

		ENOCVContext lContext = new ENOCVContext();
		ENOCVNavigationServices lServices = new ENOCVNavigationServices();
		lContext.init(new Context(lObjects), new HashMap<>());
		lContext.open(true);
		lContext.startTransaction(true, null);
		Map<String, Object> lOptions = new HashMap<>();
		lOptions.put("IntentedInternalAttributes", args[1]);
		Map<IENOXObjectId, Map<String, Object>> lResult = lServices.getENOXProperties(lContext, lPaths, null, null,
				lOptions);
		lContext.endTransaction();
		lContext.close();

		Map<String, Map<String, Object>> lSorted = new TreeMap<>();
		lResult.forEach((id, properties) -> lSorted.put(id.getPublicId(), new TreeMap<>(properties)));
		lSorted.forEach((id, properties) -> System.out.println(id + " " + properties));
	}
}
