// Stand-in for the federated search fetch query, written from its callers. The label and the
// synthesis flag are taken and not kept: the stand-in fetch does not use them.
package com.lanvebex.federated_search.fetch_utils;

import java.util.List;

public class FetchQueryParam {

	private List<String> selectPredicate;
	private List<String> resourceID;

	public void setLabel(String iLabel) {
	}

	public void setSelectPredicate(List<String> iSelectPredicate) {
		selectPredicate = iSelectPredicate;
	}

	public List<String> getSelectPredicate() {
		return selectPredicate;
	}

	public void setWithSynthesis(boolean iWithSynthesis) {
	}

	public void setResourceID(List<String> iResourceID) {
		resourceID = iResourceID;
	}

	public List<String> getResourceID() {
		return resourceID;
	}
}
