// Stand-in for the server's fetch service: reads the selected values of the requested objects
// from the objects that the stand-in Context holds.
package com.lanvebex.cv.query.fetch;

import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.FetchAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;

import java.util.Map;

import matrix.db.Context;

public class CVFetch {

	private final Context context;

	public CVFetch(Context iContext) {
		context = iContext;
	}

	public FetchAnswer run(FetchQueryParam iQuery) throws Exception {
		if (context == null || !context.isConnected())
			throw new Exception("Fetch needs a connected context.");
		FetchAnswer lAnswer = new FetchAnswer();
		for (String lId : iQuery.getResourceID()) {
			Map<String, String> lObject = context.getObjects().get(lId);
			if (lObject == null)
				continue;
			JSONHit lHit = new JSONHit();
			lHit.attributes.add(new JSONHit.HitAttribute("resourceid", lId, "string"));
			for (String lKey : iQuery.getSelectPredicate()) {
				if (lObject.containsKey(lKey))
					lHit.attributes.add(new JSONHit.HitAttribute(lKey, lObject.get(lKey), "attribute"));
			}
			lAnswer.results.add(lHit);
		}
		return lAnswer;
	}
}
