/*
 * Handler that forwards each message's messagecurrent string as a sockmessage broadcast restricted
 * to this app's package.
 */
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
  public final void handleMessage(Message msg)
  {
    Bundle data = msg.getData();
    Intent intent = new Intent("sockmessage");
    intent.setPackage(this.activity.getPackageName());
    Bundle extras = new Bundle();
    // The message Bundle must carry messagecurrent, because toString is called on the value
    // directly.
    extras.putString("messagecurrent", data.getString("messagecurrent").toString());
    intent.putExtras(extras);
    this.activity.sendBroadcast(intent);
  }

final LoginActivity activity;}
