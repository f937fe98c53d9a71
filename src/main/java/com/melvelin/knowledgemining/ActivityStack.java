/*
 * Keeps a shared static list of activities: finishAll finishes each one, highest index first, then
 * empties the list, while clear only empties it.
 */
package com.melvelin.knowledgemining;

import android.app.Activity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ActivityStack 
{
    private static ArrayList activities = new ArrayList();
    
    /**
     * Formats with exactly two decimal places, e.g. 3.14159 becomes "3.14".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    
    public ActivityStack()
    {
    }

    public static final void finishAll()
    {
        for(int i = activities.size() - 1; i >= 0; i--)
        {
            Activity activity = (Activity)activities.get(i);
            activity.finish();
        }

        activities.clear();
    }
    
    public static final void clear()
    {
        activities.clear();
    }
}
