package com.evnenix.popcentersdk.business;

/**
 * Stand-in for the sign-in SDK's listener: told what each SDK call did.
 */
public interface PopSdkListener {
	void CenterResult(String result);
}
