/*
 * Displays the title of the MenuInfo it receives, asks for confirmation on the buy button, and
 * records whether a purchase happened. The two static helpers take the activity and work on its
 * fields: requestBuy sends userid and menuid to BuyRequestTask, and markApplied sets applied. Each
 * exit (back key, back button, right swipe) returns applied under appstate with result code 2, and
 * ApplyListActivity reloads its menus when that value is true.
 */
package com.melvelin.medicalapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.MenuInfo;

import java.util.HashMap;

/**
 * Shows one menu item from the MenuInfo passed under "umenuname" and lets the user buy it after
 * a confirm dialog.
 */
public class ApplyListDetailActivity extends MyActivity implements View.OnClickListener, View.OnTouchListener {

    MenuInfo applyItem;
    private Button backButton;
    private TextView applysNameView;
    private TextView departNameView;
    private VelocityTracker velocityTracker;
    private float downX;
    private float moveX;
    Button buyButton;
    MyApplication app;
    /**
     * It starts false on each opening, and only markApplied sets it.
     */
    boolean applied = false;

    // 发起购买请求
    static void requestBuy(ApplyListDetailActivity activity) {
        HashMap map = new HashMap();
        map.put("userid", activity.app.getHostName());
        map.put("menuid", activity.applyItem.getId());
        new BuyRequestTask(activity, map).execute(map);
    }

    // 标记应用已购买
    static boolean markApplied(ApplyListDetailActivity activity) {
        activity.applied = true;
        return true;
    }

    /**
     * ApplyListActivity checks its own request code 1, not this result code, and reads only
     * appstate.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("appstate", applied);
        setResult(2, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.detail_back_btn:// 点击返回
                Intent intent = new Intent();
                intent.putExtra("appstate", applied);
                setResult(2, intent);
                finish();
                break;
            case R.id.buy_btn:// 购买按钮
                // Cancel closes the dialog and does nothing else; only the positive button's
                // ApplyDetailDialogListener acts.
                new AlertDialog.Builder(this).setTitle("确定购买吗？")
                        .setPositiveButton("确定", new ApplyDetailDialogListener(this))
                        .setNegativeButton("取消", null).create().show();
                break;
            default:
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_detail);
        app=(MyApplication) getApplication();
        LinearLayout applyListDetail = (LinearLayout) findViewById(R.id.list_detail);
        applyListDetail.setOnTouchListener(this);
        backButton = (Button) findViewById(R.id.detail_back_btn);
        backButton.setOnClickListener(this);
        buyButton = (Button) findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(this);
        applysNameView = (TextView) findViewById(R.id.detail_applys_name);
        departNameView = (TextView) findViewById(R.id.detail_depart_name);

        Bundle b = this.getIntent().getExtras();
        // The MenuInfo was put here by ApplyListActivity.onItemClick, and only its title is
        // displayed.
        applyItem = (MenuInfo) b.get("umenuname");
        applysNameView.setText(applyItem.getTitle());
        Log.e("sdfsdf", applyItem.getTitle());
    }

    /**
     * Uses the same swipe rule as the list screen: more than 150 px to the right and more than 200
     * px/s closes the screen with appstate. Returning true consumes every touch on the layout.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (velocityTracker == null) {
            // 创建一个velocityTracker对象
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                // 释放velocityTracker
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX();
                int totalX = (int) (moveX - downX);
                // 设置速度的单位为：像素/秒
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = Math.abs((int) velocityTracker.getXVelocity());
                // getYVelocity()我们这里不做这个操作，所以不写
                if (totalX > 150 && xVelocity>200) {
                    Intent intent = new Intent();
                    intent.putExtra("appstate", applied);
                    setResult(2, intent);
                    finish();
                    overridePendingTransition(R.anim.hello, R.anim.out_to_right);
                }
                break;
        }
        return true;
    }
}
