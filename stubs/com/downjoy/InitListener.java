/* Stand-in for the Downjoy (Dangle) SDK's init listener. */
package com.downjoy;

public interface InitListener {

	void onInitComplete();
}
