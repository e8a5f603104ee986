package unnamed;

import android.os.Bundle;
import android.util.Log;

public class AppProperties
	{
	/**
	 * Singleton property.
	 */
	private static AppProperties _instance;

	/**
	 * App properties.
	 */
	private Bundle props;

	/**
	 * Constructor.
	 */
	public AppProperties()
		{
		props = new Bundle();
		}

	/**
	 * Method for accessing singleton instance.
	 * 
	 */
	public static synchronized AppProperties getInstance()
		{
		// Created lazily; the method is synchronized, so only one instance is made.
		if(_instance == null)
			{
			_instance = new AppProperties();
			}
		return _instance;
		}

	/**
	 * Returns the property stored under the given key.
	 */
	public static String getProperty(String key)
		{
		return getInstance().props.getString(key);
		}

	/**
	 * Method for bulding and initializing properties from the bundle.
	 */
	public static synchronized void initProps(Bundle appProps)
		{
		Log.d("Logger", "initProps() props: " + appProps);
		if(appProps != null)
			{
			AppProperties inst = AppProperties.getInstance();
			// Properties are cleared and then refilled. A null bundle leaves the current
			// properties untouched.
			inst.props.clear();

			for(String key : appProps.keySet())
				{
				// copy relevant properties
				if(key.startsWith("com.qo.android."))
					{
					// Bundle.getString returns null for a key holding a non-String value.
					String property = appProps.getString(key);
					inst.props.putString(key, property);
					}
				}
			}
		}

	/**
	 * Returns a Bundle that contains all application's properties.
	 */
	public static Bundle getProps()
		{
		// Returns the live bundle, not a copy. Changes to it show up in getProperty.
		return getInstance().props;
		}
	}
