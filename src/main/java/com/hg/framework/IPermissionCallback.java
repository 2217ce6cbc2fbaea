package com.hg.framework;

/**
 * Outcome of FrameworkWrapper.requestPermission. getExplanation is shown before a retry; an empty
 * explanation turns a refusal into a plain denial.
 */
public interface IPermissionCallback {
	/**
	 * The permission argument names the permission that this outcome is for.
	 */
	public void OnPermissionGranted(String permission);
	public void OnPermissionDenied(String permission);
	public String getExplanation();
}
