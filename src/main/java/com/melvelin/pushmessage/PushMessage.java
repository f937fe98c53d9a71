/*
 * Serializable holder for one notification; the shown text is content followed by suffix.
 */
package com.melvelin.pushmessage;

import java.io.Serializable;

public final class PushMessage implements Serializable {
	public String title;
	public String content;
	public String suffix;
}
