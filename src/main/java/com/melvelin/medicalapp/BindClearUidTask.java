/*
 * Timer task that passes the owning task's activity and the user id to
 * LoginNewActivity.insertActiveUser when the timer fires.
 */
package com.melvelin.medicalapp;

import java.util.TimerTask;

final class BindClearUidTask extends TimerTask
{
	BindClearUidTask(BindUserIdTask owner, String uid)
	{
		this.owner = owner;
		this.uid = uid;
	}

	public final void run()
	{
		LoginNewActivity.insertActiveUser(this.owner.activity, this.uid);
	}

 final BindUserIdTask owner;

    final String uid;
}
