package com.hg.android;

import android.content.Context;
import android.util.Log;

import com.hg.android.CoreTypes.NSDictionary;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

/**
 * The app's feature configuration, read once from the asset features.json: one object per
 * feature, holding that feature's settings. A feature that the file does not list is off.
 */
public class Configuration {
	private static final String FILE = "features.json";
	private static NSDictionary features;

	public static void init(Context context) {
		// The empty dictionary is set before the file is read, so a failed or partial read is not
		// retried. Features read before the failure stay on, and the rest are off.
		if (features != null) {
			return;
		}
		features = new NSDictionary();
		try {
			InputStream is = context.getAssets().open(FILE);
			// The "\A" delimiter makes Scanner return the whole stream as one token. An empty file
			// throws here, which leaves every feature off.
			JSONObject json = new JSONObject(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
			is.close();
			for (Iterator<String> names = json.keys(); names.hasNext();) {
				String name = names.next();
				// Every top-level value must be an object. Any other value throws and ends the
				// loop.
				JSONObject settings = json.getJSONObject(name);
				NSDictionary feature = new NSDictionary();
				for (Iterator<String> keys = settings.keys(); keys.hasNext();) {
					String key = keys.next();
					feature.setObject(key, settings.get(key));
				}
				features.setObject(name, feature);
			}
		} catch (Exception e) {
			Log.w("Configuration", "No feature configuration: " + e);
		}
	}

	/**
	 * Returns the feature's settings as an NSDictionary, or null when the feature is off.
	 */
	public static Object getFeature(String feature) {
		// Before init, every feature reads as off.
		return features == null ? null : features.objectForKey(feature);
	}

	/**
	 * Returns null when the feature is off or the key is absent. Other values come back as their
	 * toString text.
	 */
	public static String getFeatureConfigString(String feature, String key) {
		NSDictionary settings = (NSDictionary) getFeature(feature);
		Object value = settings == null ? null : settings.objectForKey(key);
		return value == null ? null : value.toString();
	}
}
