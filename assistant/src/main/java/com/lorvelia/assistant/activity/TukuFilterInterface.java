/*
 * Callback through which the filter menu hands its choice to the screen.
 */
package com.lorvelia.assistant.activity;

interface TukuFilterInterface {
	public void filter(Object object);
}
