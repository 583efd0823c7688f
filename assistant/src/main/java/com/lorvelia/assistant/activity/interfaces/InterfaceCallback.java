/*
 * Generic callback whose callers and implementers must agree on the order and types of the
 * varargs.
 */
package com.lorvelia.assistant.activity.interfaces;

public interface InterfaceCallback
{

	void callback(Object... objs);

}
