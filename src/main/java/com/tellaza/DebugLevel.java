/*
 * Orders debug levels by rank, and only TRACE leaves values unmasked.
 */
package com.tellaza;

/**
 * Ortamsal ayarlamalarin seviyeleri belirlenir
 * 
 *
 */

public enum DebugLevel {
	TRACE(0),
	DEBUG(1),
	NONE(2);

	private int dl;
	
	DebugLevel(int dl) {
		this.dl = dl;
	}
	
	boolean logs(DebugLevel dLevel) {		
		// For example, DEBUG.logs(NONE) is true because 1 <= 2.
		return dl <= dLevel.dl;
	}

	public boolean isMasked() {		
		return this != DebugLevel.TRACE;
	}
}
