// Stand-in for a federated search answer, written from its callers.
package com.lanvebex.federated_search.search_utils.answer;

import java.util.ArrayList;
import java.util.List;

public class FetchAnswer {

	public List<JSONHit> results = new ArrayList<>();
}
