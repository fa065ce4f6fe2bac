// Stand-in for the federated search fetch query, written from its callers.
package com.lanvebex.federated_search.fetch_utils;

import java.util.List;

public class FetchQueryParam {

	private String label;
	private List<String> selectPredicate;
	private boolean withSynthesis;
	private List<String> resourceID;

	public void setLabel(String iLabel) {
		label = iLabel;
	}

	public void setSelectPredicate(List<String> iSelectPredicate) {
		selectPredicate = iSelectPredicate;
	}

	public List<String> getSelectPredicate() {
		return selectPredicate;
	}

	public void setWithSynthesis(boolean iWithSynthesis) {
		withSynthesis = iWithSynthesis;
	}

	public void setResourceID(List<String> iResourceID) {
		resourceID = iResourceID;
	}

	public List<String> getResourceID() {
		return resourceID;
	}
}
