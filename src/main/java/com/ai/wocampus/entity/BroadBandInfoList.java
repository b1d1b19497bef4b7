/*
 * Wraps a single BroadBandInfo value, not a list, in a field that has the same name as its type.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class BroadBandInfoList implements Serializable {
		private BroadBandInfo BroadBandInfo;

		public BroadBandInfo getBroadBandInfo() {
			return BroadBandInfo;
		}

		public void setBroadBandInfo(BroadBandInfo broadBandInfo) {
			BroadBandInfo = broadBandInfo;
		}

	
}
