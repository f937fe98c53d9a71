package com.melvelin.medicalapp;

import java.util.TimerTask;

final class BindClearUidTask extends TimerTask
{
	BindClearUidTask(BindUserIdTask paramTask, String paramString)
	{
		this.owner = paramTask;
		this.uid = paramString;
	}

	public final void run()
	{
		LoginNewActivity.insertActiveUser(this.owner.activity, this.uid);
	}

 final BindUserIdTask owner;

    final String uid;
}
