/*
 * Downloads a text file of SQL statements from the activity's dataUrl on a background thread,
 * reporting each chunk to the activity's handler so the progress bar can advance. Once the body is
 * complete, its non-empty lines are passed as one list to the activity's data manager. Every path
 * that does not finish that run ends in the cleanup after the catch block.
 */
package com.melvelin.medicalapp;

import android.content.Context;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class SqlDataDownloadThread extends Thread
{
    final SqlDataUpdate activity;

    SqlDataDownloadThread(SqlDataUpdate activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        super.run();
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(activity.dataUrl);
        try
        {
            HttpResponse response = httpclient.execute(httpget);
            if(response.getStatusLine().getStatusCode() == 200)
            {
                HttpEntity httpentity = response.getEntity();
                // The content length can be negative when the server sends none; it is passed
                // unchanged with every progress message for the handler to compare against.
                long allLength = httpentity.getContentLength();
                InputStream inputstream = httpentity.getContent();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte buf[] = new byte[1024];
                int ch = -1;
                do
                {
                    if(inputstream == null)
                        break;
                    ch = inputstream.read(buf);
                    if(ch == -1)
                        break;
                    bos.write(buf, 0, ch);
                    // Each message carries this chunk's byte count in arg1 and the total length in
                    // obj, with what left at 0 so the handler treats it as progress rather than
                    // failure.
                    Message msg = new Message();
                    msg.arg1 = ch;
                    msg.obj = Long.valueOf(allLength);
                    activity.handler.sendMessage(msg);
                    
                } while(true);
                ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
                // The whole body is buffered before decoding as GB2312, one statement per line,
                // with blank lines skipped.
                BufferedReader reader = new BufferedReader(new InputStreamReader(bais,"gb2312"));
                List<String> sql_List = new ArrayList<String>();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    if (line != null && !line.equals("")) {
                        sql_List.add(line);
                    }
                }
                activity.dataManager.execSqlList(sql_List);
                // Returning here is what skips the failure cleanup after a successful run.
                return;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // A network error, a reply other than 200 or a failed SQL line: the stored version is
        // cleared so the update is offered again, and the screen reports the failure.
        activity.getSharedPreferences("SQL_VERSION", Context.MODE_PRIVATE).edit().remove("version").commit();
        activity.handler.sendEmptyMessage(1);
    }
}
