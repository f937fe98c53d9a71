package com.melvelin.medicalapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SocketMessageHandler extends Handler {
  SocketMessageHandler(LoginActivity activity)
  {
    this.activity = activity;
  }

  @SuppressLint({"HandlerLeak"})
  public final void handleMessage(Message paramMessage)
  {
    Bundle localBundle1 = paramMessage.getData();
    Intent localIntent = new Intent("sockmessage");
    localIntent.setPackage(this.activity.getPackageName());
    Bundle localBundle2 = new Bundle();
    localBundle2.putString("messagecurrent", localBundle1.getString("messagecurrent").toString());
    localIntent.putExtras(localBundle2);
    this.activity.sendBroadcast(localIntent);
  }

final LoginActivity activity;}
