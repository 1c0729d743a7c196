/* Stand-in for the Downjoy (Dangle) SDK's result listener of a role report. */
package com.downjoy;

public interface ResultListener {

	void onResult(Object result);
}
