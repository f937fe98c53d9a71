/*
 * Activity base that also serves as a view's touch listener. When a move is more than 150 px to
 * the right of the down point and the horizontal speed is above 200 px/s, it finishes the activity
 * with an exit transition.
 */
package com.melvelin.medicalapp;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;


public class OnTouchActivity extends MyActivity implements View.OnTouchListener {
	private float downX;
	private float currentX;
	private VelocityTracker vt;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (vt == null) {
			vt = VelocityTracker.obtain(); // 实例化
		}
		vt.addMovement(event); // 记录触摸事件

		int moveDistance;
		int speed;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			vt.recycle(); // 回收VelocityTracker对象
			vt = null; // 还原为空
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getRawX();
			moveDistance = (int) (currentX - downX);
			vt.computeCurrentVelocity(1000); // 1000表示计算1000ms内运动的像素数
			speed = (int) vt.getXVelocity();
			speed = Math.abs(speed);
			// Only the speed is made absolute, so the distance test needs a rightward drag.
			// Example: 200 px right at 300 px/s finishes, while 200 px left never does.
			if (moveDistance > 150 && speed > 200) {
				this.finish();
				overridePendingTransition(com.melvelin.gccss_33.R.anim.hello, com.melvelin.gccss_33.R.anim.out_to_right);
			}
			break;
		}
		// Every event is consumed, so the view gets no other touch handling.
		return true;
	}
}
