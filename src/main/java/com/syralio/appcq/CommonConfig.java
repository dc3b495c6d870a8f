package com.syralio.appcq;

/**
 * Picks the server set ApiConstants uses: release or test hosts.
 */
public class CommonConfig {

	public enum Environment {
		release, test
	}

	public static Environment currentEnvironment = Environment.release;
}
