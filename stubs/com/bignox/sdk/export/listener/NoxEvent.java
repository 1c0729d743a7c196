/* Stand-in for the Nox (Yeshen) SDK's event: the status a call ended with and its object. */
package com.bignox.sdk.export.listener;

public class NoxEvent<T> {

	private final int status;
	private final T object;

	public NoxEvent(int status, T object) {
		this.status = status;
		this.object = object;
	}

	public int getStatus() {
		return status;
	}

	public T getObject() {
		return object;
	}

	@Override
	public String toString() {
		return "NoxEvent{status=" + status + ", object=" + object + "}";
	}
}
