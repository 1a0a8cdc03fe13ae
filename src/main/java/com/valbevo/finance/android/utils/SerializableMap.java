package com.valbevo.finance.android.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Wraps a HashMap so it can go into a Bundle.
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private HashMap<String, String> map;

	public HashMap<String, String> getMap() {
		return map;
	}

	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
}
