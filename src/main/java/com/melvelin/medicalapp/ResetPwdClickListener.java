/*
 * Click handler for the reset-password screen: both back views finish it. The reset button
 * validates the username, new password and security answer in order before calling submitReset,
 * and toasts the first rule that fails.
 */
package com.melvelin.medicalapp;

import android.view.View;
import android.widget.Toast;

import com.melvelin.gccss_33.R;

final class ResetPwdClickListener implements View.OnClickListener {
    final ResetPwdActivity activity;

    ResetPwdClickListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_img:
                activity.finish();
                break;
            case R.id.tv_backsetup://返回
                activity.finish();
                break;
            //重置密码
            case R.id.tv_reset:
                // Unlike registration, the username is not trimmed here, so a name made only of
                // spaces passes the empty check.
                if (this.activity.usernameInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "用户名不能为空！", Toast.LENGTH_SHORT).show();
                } else if (this.activity.passwordInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (this.activity.securityInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "密保信息不能为空！", Toast.LENGTH_SHORT).show();
                } else if (this.activity.usernameInput.getText().toString().length() < 21) {
                    // Passwords of 6 to 12 characters inclusive pass; lengths of 5 or 13 get the
                    // toast instead.
                    if ((this.activity.passwordInput.getText().toString().length() > 5)
                            && (this.activity.passwordInput.getText().toString().length() < 13)) {
                        // The activity performs the server request.
                        this.activity.submitReset();
                    } else {
                        Toast.makeText(this.activity, "密码必须是6到12位！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.activity, "用户名的长度不能超过20个字符！！！", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }
}
