/*
 * Every method is static with an empty body, so callers may invoke them in any order or repeatedly
 * with no effect.
 */
package unnamed;

import android.content.Context;

/**
 * No-op hooks.
 */
public class ResourceManager {

	public static void clearCache() {
	}

	public static void resetDefaults() {
	}

	public static void releaseResources() {
	}

	public static void flushPending(){
	}

	public static void initializeFor(final Context ctx){
	}

}
