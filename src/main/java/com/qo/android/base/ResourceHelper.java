/*
 * Maps a resource type and name to its numeric Android resource id at run time by reading the
 * matching field of the app's generated R inner class through reflection. Each public getter fixes
 * the type string and passes the name to one private lookup, which returns -1 instead of throwing.
 */
package com.qo.android.base;

import java.lang.reflect.Field;

import com.qo.logger.Log;

public final class ResourceHelper
{
    private static final Object lookupTarget = new Object();

    /**
     * The type must match an R inner class name such as string or layout; that class is looked up
     * again on every call, with no caching.
     */
    private static final int getResourceId(String type, String name)
    {
        int id = -1;

        try
        {
            Class<?> containerClass = Class.forName("com.qo.android.R$" + type);
            Field field = containerClass.getDeclaredField(name);
            // For a static field getInt ignores the object passed, so lookupTarget only fills that
            // argument.
            id = field.getInt(lookupTarget);
        }
        catch (NoSuchFieldException ex)
        {
            // when we can't find it--id=-1
        }
        catch (Exception ex)
        {
            // any other exception is unexpected and gets logged
            Log.error(ex);
        }

        // -1 covers both an unknown name and any other failure, such as a missing class, which is
        // also logged.
        return id;
    }

    public static final int getArrayId(String name)
    {
        return getResourceId("array", name);
    }

    public static final int getColorId(String name)
    {
        return getResourceId("color", name);
    }

    public static final int getDrawableId(String name)
    {
        return getResourceId("drawable", name);
    }

    public static final int getIntegerId(String name)
    {
        return getResourceId("integer", name);
    }

    public static final int getLayoutId(String name)
    {
        return getResourceId("layout", name);
    }

    public static final int getMenuId(String name)
    {
        return getResourceId("menu", name);
    }

    /**
     * Uses the id type, the same as getViewId, so both return the same id for the same name.
     */
    public static final int getMenuItemId(String name)
    {
        return getResourceId("id", name);
    }

    public static final int getRawId(String name)
    {
        return getResourceId("raw", name);
    }

    public static final int getStringId(String name)
    {
        return getResourceId("string", name);
    }

    public static final int getStyleId(String name)
    {
        return getResourceId("style", name);
    }

    public static final int getViewId(String name)
    {
        return getResourceId("id", name);
    }

    public static final int getXmlId(String name)
    {
        return getResourceId("xml", name);
    }
}
