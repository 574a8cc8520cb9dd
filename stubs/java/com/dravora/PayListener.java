package com.dravora;

/**
 * Stand-in for the pay SDK's result listener.
 */
public interface PayListener {
	void onResult(boolean ret);
}
