package com.melvelin.medicalapp;

import java.util.TimerTask;

final class LoginClearUidTask extends TimerTask
{
	LoginClearUidTask(LoginTask paramLoginTask, String paramString)
	{
		this.owner = paramLoginTask;
		this.uid = paramString;
	}

	public final void run()
	{
		LoginNewActivity.insertActiveUser(this.owner.activity, this.uid);
	}

    final LoginTask owner;
    final String uid;
}
