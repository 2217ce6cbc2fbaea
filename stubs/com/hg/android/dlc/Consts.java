// Stand-in for the in-app billing service client (com.hg.android.dlc): its constants.
package com.hg.android.dlc;

public class Consts {
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_SERVICE_UNAVAILABLE
	}
}
