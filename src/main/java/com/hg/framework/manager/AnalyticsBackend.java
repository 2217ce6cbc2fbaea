/*
 * Contract that AnalyticsManager instantiates by reflection and then calls on the UI thread.
 * Implementations also need a public (String, HashMap) constructor, which this interface cannot
 * enforce.
 */
package com.hg.framework.manager;

public interface AnalyticsBackend {
	public void dispose();
	public void init();
	public void logTimedEvent(String eventId);
    public void logEventWithParameters(String eventCategory, String eventAction, String eventLabel);
    public void logTimedEventWithParameters(String eventCategory, String eventAction, String eventLabel);
    public void logEvent(String eventId);
    public void endTimedEvent(String eventId);
    public void enterView(String viewName);
    public void trackEcommerceEvent(String orderId, String storeName, double price, String itemIdentifier, String itemName, String itemCurrency, int quantity);
    public void logEventWithValue(String eventId, int eventValue);
    public void logEventWithParametersAndValue(String eventCategory, String eventAction, String eventLabel, int eventValue);
}
