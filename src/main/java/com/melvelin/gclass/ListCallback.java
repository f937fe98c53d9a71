/*
 * Receives each list ListLoadTask loads, on the UI thread.
 */
package com.melvelin.gclass;

import java.util.List;

public interface ListCallback {

    public void onListLoaded(List list);

}
