// Stand-in for the AdMob SDK (com.google.ads): an ad request and its failure codes.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
