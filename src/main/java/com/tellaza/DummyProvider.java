/*
 * Minimal java.security.Provider subclass that only forwards name, version and info to the base
 * constructor.
 */
package com.tellaza;

import java.security.Provider;

public final class DummyProvider extends Provider {
	private static final long serialVersionUID = 1L;

	public DummyProvider(String name, double version, String info) {
		super(name, version, info);
	}
}
