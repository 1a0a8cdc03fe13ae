package com.valbevo.finance.android.utils.cache;

/**
 * Holder for cache lookups.
 */
public class Cache {

	/**
	 * A lookup result; data is null when nothing was cached.
	 */
	public static class Result<T> {
		private final T data;

		Result(T data) {
			this.data = data;
		}

		public T getData() {
			return data;
		}
	}
}
