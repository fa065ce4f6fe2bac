// Stand-in for one hit of a federated search answer, written from its callers.
package com.lanvebex.federated_search.search_utils.answer;

import java.util.ArrayList;
import java.util.List;

public class JSONHit {

	public List<HitAttribute> attributes = new ArrayList<>();

	public static class HitAttribute {

		private final String name;
		private final String value;
		private final String format;

		public HitAttribute(String iName, String iValue, String iFormat) {
			name = iName;
			value = iValue;
			format = iFormat;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getFormat() {
			return format;
		}
	}
}
