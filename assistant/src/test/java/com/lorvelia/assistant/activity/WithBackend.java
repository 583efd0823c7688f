package com.lorvelia.assistant.activity;

import com.lorvelia.backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that talks to the back end stand-in: it runs for the class's tests. */
public abstract class WithBackend {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@AfterClass
	public static void stopBackend() {
		Backend.stop();
	}
}
