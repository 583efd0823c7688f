// A plain stand-in for the QQ SDK's NetworkUnavailableException (the QQ service cannot be reached).
package com.tencent.open;

public class NetworkUnavailableException extends Exception {

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
