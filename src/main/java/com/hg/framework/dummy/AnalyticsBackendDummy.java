/*
 * Analytics backend that discards everything it is given: the constructor ignores its module
 * identifier and backend data, and each logging, timing, view and e-commerce call has an empty
 * body.
 */
package com.hg.framework.dummy;

import com.hg.framework.manager.AnalyticsBackend;

import java.util.HashMap;

public class AnalyticsBackendDummy implements AnalyticsBackend {
	
	public AnalyticsBackendDummy(String moduleIdentifier, HashMap<String, String> backendData) {}

	@Override
	public void init() {}

	@Override
	public void dispose() {}
	
	@Override
	public void logEvent(String eventId) {}
	
	@Override
	public void logEventWithValue(String eventId, int value) {}

	@Override
	public void logEventWithParameters(String eventId, String parameterName1, String parameterValue1) {}

	@Override
	public void logEventWithParametersAndValue(String eventId, String parameterName1, String parameterValue1, int value) {}
	
	/**
	 * Timed events are not recorded here, and endTimedEvent is also empty, so no state is kept
	 * between starting and ending an event.
	 */
	@Override
	public void logTimedEvent(String eventId) {}
	
	@Override
	public void logTimedEventWithParameters(String eventId, String parameterName1, String parameterValue1) {}
	
	@Override
	public void endTimedEvent(String eventId) {}

	@Override
	public void enterView(String viewId) {}
	
	/**
	 * No order, price or item data is stored or forwarded.
	 */
	@Override
	public void trackEcommerceEvent(String orderId, String storeId, double price, String itemId, String itemName, String itemCategory, int quantity) {};

}
