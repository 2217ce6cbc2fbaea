// Stand-in for the in-app billing service client (com.hg.android.dlc): there is no store behind
// it. It reports billing as supported, so the remove-ads offer is shown (MenuImpl.java:54), but
// every purchase request is answered RESULT_SERVICE_UNAVAILABLE and nothing is ever bought.
package com.hg.android.dlc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		// nothing to bind to
	}

	public boolean checkBillingSupported() {
		ResponseHandler.checkBillingSupportedResponse(true);
		return true;
	}

	public boolean requestPurchase(String itemId, String developerPayload) {
		ResponseHandler.responseCodeReceived(new RequestPurchase(), Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE);
		return true;
	}

	public boolean restoreTransactions() {
		// the purchases are kept locally in PurchaseDatabase, so there is nothing to restore
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
