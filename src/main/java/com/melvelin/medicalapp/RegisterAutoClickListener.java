/*
 * Click handler for the quick-registration screen: the back views close it, and the register
 * button, once a password is entered, broadcasts the "logined" action and closes the screen.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvelin.gccss_33.R;

final class RegisterAutoClickListener implements View.OnClickListener {
    final RegisterAutoActivity activity;

    RegisterAutoClickListener(RegisterAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // The back image and the back text share the same branch and both finish the screen.
            case R.id.tv_back_img:
            case R.id.tv_back:
                this.activity.finish();
                break;
            case R.id.tv_register:
                // Only emptiness is checked here; unlike RegisterClickListener there is no length
                // rule and no server call.
                if (this.activity.passwordInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Receivers registered for "logined" react to this broadcast; the screen then
                    // finishes itself.
                    Intent intent = new Intent("logined");
                    this.activity.sendBroadcast(intent);
                    this.activity.finish();
                }
                break;
        }
    }
}
