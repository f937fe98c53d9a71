/*
 * Routes taps on the main feature screen to their pages by switching on the clicked view's id,
 * with each case covering two view ids. Four sections reuse DeptNavBookActivity and are told apart
 * by type "0", "1", "2" or "4". ICD, knowledge mining and inference open their own activities. The
 * case-collection entry first records a StatService event, then picks its page from the
 * application's typeId.
 */
package com.zy.specialdept;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.tools.icd.ICDFirstActivity;
import com.melvelin.binglihui.BingLiHuiActivity;
import com.melvelin.binglihui.BingLiHuiSecondActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.guidetodeduce.TuiDaoMainActivity;
import com.melvelin.knowledgemining.KonwledgeMainActivity;

final class MainMenuClickListener implements View.OnClickListener {


    MainMenuClickListener(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids that are not listed fall through the switch, and nothing happens.
        switch(view.getId()) {
            case R.id.tv_book:
            case R.id.tv_navbook:
                // Type "0" is the book list; no menu extras are sent, so DeptNavBookActivity's
                // menu fields stay null.
                Intent intent2 = new Intent(activity, DeptNavBookActivity.class);
                intent2.putExtra("type", "0");
                activity.startActivity(intent2);
                break;

            case R.id.tv_icdphoto:
            case R.id.tv_icd10:
                Intent intent7 = new Intent(activity, ICDFirstActivity.class);
                activity.startActivity(intent7);
                break;

            case R.id.tv_zztd:
            case R.id.tv_digtd:
                // The empty menu extras make menuFlag "" rather than "1", so DeptNavBookActivity
                // skips its free-use countdown on this path.
                Intent intent = new Intent(activity, DeptNavBookActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("menuid", "");
                intent.putExtra("menuName", "");
                intent.putExtra("menuPrice", "");
                intent.putExtra("menuFlag", "");
                activity.startActivity(intent);
                break;

            case R.id.tv_medtools:
            case R.id.tv_medtool:
                // Same empty extras as the symptom case, so the med-tool countdown is skipped here
                // too.
                Intent intent3 = new Intent(activity, DeptNavBookActivity.class);
                intent3.putExtra("type", "2");
                intent3.putExtra("menuid", "");
                intent3.putExtra("menuName", "");
                intent3.putExtra("menuPrice", "");
                intent3.putExtra("menuFlag", "");
                activity.startActivity(intent3);
                break;

            case R.id.tv_knowledge:
            case R.id.tv_knowledgemining:
                // Knowledge mining and inference receive the same four empty menu extras as the
                // DeptNavBookActivity cases.
                Intent intent5 = new Intent(activity, KonwledgeMainActivity.class);
                intent5.putExtra("menuid", "");
                intent5.putExtra("menuName", "");
                intent5.putExtra("menuPrice", "");
                intent5.putExtra("menuFlag", "");
                activity.startActivity(intent5);
                break;

            case R.id.tv_zntd:
            case R.id.tv_navtd:
                Intent intent4 = new Intent(activity, TuiDaoMainActivity.class);
                intent4.putExtra("menuid", "");
                intent4.putExtra("menuName", "");
                intent4.putExtra("menuPrice", "");
                intent4.putExtra("menuFlag", "");
                activity.startActivity(intent4);
                break;

            case R.id.tv_pharmaceutical:
            case R.id.tv_pharmaceutical_wz:
                // Type "4", the drug knowledge base, is sent without menu extras, like the book
                // list.
                Intent intent6 = new Intent();
                intent6.setClass(activity, DeptNavBookActivity.class);
                intent6.putExtra("type", "4");
                activity.startActivity(intent6);
                break;

            case R.id.tv_binglihui_img:
            case R.id.tv_binglihui:
                // The event is recorded on every tap, even when typeId matches neither branch
                // below.
                StatService.onEvent(activity, "CaseClik", "eventLabel", 1);
                // Only typeId "3" and "11" open a case page; any other value just records the
                // event.
                if(activity.app.typeId.equals("3")){
                    Intent intent8 = new Intent(activity, BingLiHuiSecondActivity.class);
                    intent8.putExtra("back_isShow", "YesShow");
                    // caseKind comes from MainFunctionActivity's "ks" extra and is null if that
                    // extra was absent.
                    intent8.putExtra("caseName", activity.caseKind);
                    activity.startActivity(intent8);
                }else if(activity.app.typeId.equals("11")){
                    Intent intent9 = new Intent(activity, BingLiHuiActivity.class);
                    intent9.putExtra("back_isShow", "YesShow");
                    intent9.putExtra("ks", activity.caseKind);
                    activity.startActivity(intent9);
                }
                break;
        }
    }

    final MainFunctionActivity activity;
}
