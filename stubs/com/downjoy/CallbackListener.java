/* Stand-in for the Downjoy (Dangle) SDK's dialog listener: the status a dialog closed with (2000 done, 2001 failed, 2002 closed) and its data. */
package com.downjoy;

public interface CallbackListener<T> {

	void callback(int status, T data);
}
