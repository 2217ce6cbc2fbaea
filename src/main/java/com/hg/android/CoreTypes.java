package com.hg.android;

import java.util.HashMap;

/**
 * Foundation-style value types shared by the Android layer.
 */
public class CoreTypes {

	public static class NSObject {
		/**
		 * Frees what the object holds; subclasses do that in dispose.
		 */
		public void release() {
			dispose();
		}

		public void dispose() {
		}
	}

	public static class NSDictionary extends NSObject {
		private final HashMap<String, Object> objects = new HashMap<String, Object>();

		/**
		 * Setting a key again replaces its earlier value.
		 */
		public void setObject(String key, Object value) {
			objects.put(key, value);
		}

		/**
		 * Returns null when the key is absent.
		 */
		public Object objectForKey(String key) {
			return objects.get(key);
		}

		public boolean getBooleanValue(String key) {
			Object value = objects.get(key);
			// A missing key becomes the text "null", which parses as false. Only "true", in any
			// letter case, gives true.
			return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
		}
	}
}
