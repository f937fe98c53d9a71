/*
 * Main feature screen, where each tappable text view opens one section of the app. onCreate binds
 * every view to its own MainMenuClickListener, which switches on the view id. Most features
 * therefore have two views, for example tv_book and tv_navbook, that lead to the same page. The
 * listener reads caseKind and app from this activity when a click arrives.
 */
package com.zy.specialdept;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能主页面，点击不同功能按钮进入相关页面
 */

public class MainFunctionActivity extends MyActivity {
    TextView navBookView;//经典.书籍
    TextView navTdView;
    TextView bookView;
    TextView digTdView;
    TextView zztdView;
    TextView zntdView;
    TextView knowledgeMiningView;
    TextView knowledgeView;
    TextView medToolView;
    TextView medToolsView;
    TextView pharmaceuticalView;
    TextView pharmaceuticalWzView;
    TextView icd10View;
    TextView icdPhotoView;
    TextView binglihuiView,binglihuiImgView;
    String caseKind;
    Map extras = new HashMap();
    boolean active = true;
    SharedPreferences prefs;
    MyApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfunction);
        // Passed on to the case pages as "caseName" or "ks", depending on typeId.
        caseKind=getIntent().getStringExtra("ks");
        // Opens the same "share" preferences file in which DeptNavBookActivity keeps its free-use
        // counters.
        prefs=getSharedPreferences("share",Context.MODE_PRIVATE);
        navBookView=(TextView)findViewById(R.id.tv_navbook);
        // Each view gets its own listener instance, but all of them behave the same, because
        // dispatch depends only on the clicked view's id.
        navBookView.setOnClickListener(new MainMenuClickListener(this));
        digTdView=(TextView)findViewById(R.id.tv_digtd);
        digTdView.setOnClickListener(new MainMenuClickListener(this));
        navTdView=(TextView)findViewById(R.id.tv_navtd);
        navTdView.setOnClickListener(new MainMenuClickListener(this));
        medToolView=(TextView)findViewById(R.id.tv_medtool);
        medToolView.setOnClickListener(new MainMenuClickListener(this));
        icd10View=(TextView)findViewById(R.id.tv_icd10);
        icd10View.setOnClickListener(new MainMenuClickListener(this));
        knowledgeMiningView=(TextView)findViewById(R.id.tv_knowledgemining);
        knowledgeMiningView.setOnClickListener(new MainMenuClickListener(this));
        bookView=(TextView)findViewById(R.id.tv_book);
        icdPhotoView=(TextView)findViewById(R.id.tv_icdphoto);
        knowledgeView=(TextView)findViewById(R.id.tv_knowledge);
        medToolsView=(TextView)findViewById(R.id.tv_medtools);
        zntdView=(TextView)findViewById(R.id.tv_zntd);
        zztdView=(TextView)findViewById(R.id.tv_zztd);
        pharmaceuticalView=(TextView)findViewById(R.id.tv_pharmaceutical);
        pharmaceuticalWzView=(TextView)findViewById(R.id.tv_pharmaceutical_wz);
        binglihuiView=(TextView)findViewById(R.id.tv_binglihui);
        binglihuiImgView=(TextView)findViewById(R.id.tv_binglihui_img);
        // The second view of each pair is wired here; MainMenuClickListener pairs tv_book with
        // tv_navbook, tv_icdphoto with tv_icd10, tv_zztd with tv_digtd, and so on.
        bookView.setOnClickListener(new MainMenuClickListener(this));
        icdPhotoView.setOnClickListener(new MainMenuClickListener(this));
        knowledgeView.setOnClickListener(new MainMenuClickListener(this));
        medToolsView.setOnClickListener(new MainMenuClickListener(this));
        zntdView.setOnClickListener(new MainMenuClickListener(this));
        zztdView.setOnClickListener(new MainMenuClickListener(this));
        pharmaceuticalView.setOnClickListener(new MainMenuClickListener(this));
        pharmaceuticalWzView.setOnClickListener(new MainMenuClickListener(this));
        binglihuiView.setOnClickListener(new MainMenuClickListener(this));
        binglihuiImgView.setOnClickListener(new MainMenuClickListener(this));
        // app is assigned last, but listeners only read activity.app on click, which is dispatched
        // after onCreate returns, so typeId lookups find it set.
        app=(MyApplication)getApplication();
    }
}
