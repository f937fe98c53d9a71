/*
 * Click handler for the registration form: it validates the username, password and security answer
 * before calling submitRegister, shows a toast naming the first rule that fails, and also handles
 * back and the switch to quick registration.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvelin.gccss_33.R;

final class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_img:
            case R.id.tv_back:
                activity.finish();
                break;
            case R.id.tv_register:
                // The checks run in a fixed order and stop at the first failure, so only one toast
                // appears; the username is trimmed for the empty test, so "   " counts as empty.
                if (activity.usernameInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "用户名不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.passwordInput.getText().toString().equals("")) {
                    Toast.makeText(activity, "密码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.securityInput.getText().toString().equals("")) {
                    Toast.makeText(activity, "密保信息不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A length below 21 means at most 20 characters; this test uses the untrimmed
                    // text, so surrounding spaces count toward the limit.
                    if (activity.usernameInput.getText().toString().length() < 21) {
                        // 如果密码长度为6到12位
                        if ((activity.passwordInput.getText().toString().length() > 5)
                                && (activity.passwordInput.getText().toString().length() < 13)) {
                            // The activity performs the actual server registration.
                            activity.submitRegister();
                            // 否则弹出吐司,提示密码必须是6到12位。
                        } else {
                            Toast.makeText(activity, "密码必须是6到12位！",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // 如果用户的字符大于20,出现吐司,提示用户名不能超过20个字符
                    } else {
                        Toast.makeText(activity, "用户名的长度不能超过20个字符！！！",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.tv_register_auto:
                // Opens the quick-registration screen on top of this one without finishing it.
                Intent intent = new Intent();
                intent.setClass(activity,
                        RegisterAutoActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
