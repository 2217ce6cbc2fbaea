/*
 * Contract for a banner ad backend covering setup and teardown, size queries, visibility, ad
 * requests and the remove-ad button animation.
 */
package com.hg.framework.manager;

public interface AdBackend {
    public void init();
    public void dispose();
    public int getAdWidth();
    public int getAdHeight();
    public void setAdVisibility(boolean visible);
    public void requestAd();
    public void startRemoveAdButtonAnimation();
    public void stopRemoveAdButtonAnimation(boolean reenable);
}
