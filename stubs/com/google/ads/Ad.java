// Stand-in for the AdMob SDK (com.google.ads): the ad handed to an AdListener.
package com.google.ads;

public interface Ad {
}
