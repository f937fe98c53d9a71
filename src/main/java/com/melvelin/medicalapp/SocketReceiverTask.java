/*
 * Runnable that keeps a socket to the app host on port 9888 and turns incoming data into
 * notifications and handler messages. It registers the socket and its streams on the app object
 * and sends a Login line with the user id. It then blocks reading chunks of up to 1024 bytes until
 * the server closes the stream or an exception ends the loop. Each chunk becomes one message
 * string. Every message goes to the activity's handler, and those naming the user with Talk also
 * raise a notification.
 */
package com.melvelin.medicalapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

final class SocketReceiverTask implements Runnable
{
  private SocketReceiverTask(LoginActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; it only selects this constructor.
   */
  SocketReceiverTask(LoginActivity activity, byte paramByte)
  {
    this(activity);
  }

  public final void run()
  {
	  this.activity.getSharedPreferences("data", Context.MODE_PRIVATE);
	  Socket socket = null;
	  try {
		 socket = new Socket();
		   InetSocketAddress address = new InetSocketAddress(this.activity.app.getHost(), 9888);
		   this.activity.app.setSocket(socket);
		   socket.connect(address);
	 } catch (Exception e) {
	     e.printStackTrace();
	 }
	 try{
		   
		   DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
		   this.activity.app.setOutputStream(dataOutputStream);
		   // Sent once per connection, before any read, as Login, a comma and the user id, with no
		   // line terminator.
		   dataOutputStream.writeBytes("Login," + this.activity.app.getUserId());	
		   dataOutputStream.flush();
		   InputStream is = socket.getInputStream();
		   this.activity.app.setInputStream(is);
		   String msg = "";
		   NotificationManager nm = (NotificationManager)this.activity.getSystemService(this.activity.NOTIFICATION_SERVICE);
		   this.activity.app.setNotificationManager(nm);
		   while(true)
		   {    
			   long when = System.currentTimeMillis();     
			   // A fresh zero-filled buffer is allocated on each pass, so the bytes after the ones
			   // just read are NULs.
			   byte[] cc = new byte[1024];
			   // the server closed the connection
			   if (is.read(cc) == -1) break;
			   String sm = new String(cc,"utf-8"); 
			   // The text is cut at the first NUL, so reading 5 bytes gives a 5-character message.
			   // When the chunk has no NUL, the first character is dropped instead.
			   int pos = sm.indexOf("\0");
				if(pos!=-1)
				{
					msg = sm.substring(0, pos);
				}
				else{
					msg = sm.substring(1);
				}
			 
			   // Only a message that contains this user's id and Talk raises a notification.
			   if(msg.contains(this.activity.app.getUserId()))
			   {
				   if(msg.contains("Talk"))
				   {
					   // status accumulates across messages, so the notification text shows the
					   // running total. FLAG_NO_CLEAR keeps the notification from being removed by
					   // clear-all.
					   this.activity.app.setStatus(this.activity.app.getStatus()+1);
					   Notification notification = new Notification(com.melvelin.gccss_33.R.drawable.ic_launcher, "有新消息！！！", when);
					   notification.flags = Notification.FLAG_NO_CLEAR;
					   notification.defaults |= Notification.DEFAULT_SOUND; 
				      // 设置为震动
					   notification.defaults |= Notification.DEFAULT_VIBRATE; 
					   RemoteViews contentView = new RemoteViews( this.activity.getPackageName(),com.melvelin.gccss_33.R.layout.main);
					   contentView.setTextViewText(com.melvelin.gccss_33.R.id.notify_name, "你有"+this.activity.app.getStatus()+"条新消息！！");
					   notification.contentView = contentView;
					   Intent notificationIntent = new Intent(this.activity, MainActivity.class);
					   // FLAG_UPDATE_CURRENT reuses a single pending intent for request code 0.
					   PendingIntent contentIntent = PendingIntent.getActivity(this.activity, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					   notification.contentIntent = contentIntent;
					   // Reusing id 1 replaces the previous notification rather than adding
					   // another.
					   nm.notify(1, notification);
				   }
			   }
					   // Every message, matching or not, goes to the activity's handler with what
					   // 6529 and the text under messagecurrent.
					   Message m = new Message();
					   m.what = 6529;
					   Bundle b = new Bundle();
					   b.putString("messagecurrent", msg);
					   m.setData(b);
					   this.activity.handler.sendMessage(m);
			   System.out.println(msg);
		   }
	 }
		   catch (Exception localException){
			   localException.printStackTrace();
			   return;
		   }
	  }

final LoginActivity activity;
}
