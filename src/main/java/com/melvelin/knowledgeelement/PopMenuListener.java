/*
 * Lets the hosting activity receive the pop-up menu layout that KnowledgeEleFirFragment inflates.
 */
package com.melvelin.knowledgeelement;

import android.widget.RelativeLayout;

public interface PopMenuListener {
	void setPopMenu(RelativeLayout popMenuLayout);

}
