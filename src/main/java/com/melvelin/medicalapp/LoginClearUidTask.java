/*
 * Timer task, scheduled by LoginTask a minute after an account login, that passes its activity and
 * the user id to insertActiveUser.
 */
package com.melvelin.medicalapp;

import java.util.TimerTask;

final class LoginClearUidTask extends TimerTask
{
	LoginClearUidTask(LoginTask owner, String uid)
	{
		this.owner = owner;
		this.uid = uid;
	}

	public final void run()
	{
		LoginNewActivity.insertActiveUser(this.owner.activity, this.uid);
	}

    final LoginTask owner;
    final String uid;
}
