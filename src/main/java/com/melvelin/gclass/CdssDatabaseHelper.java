package com.melvelin.gclass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvelin.guidetodeduce.DeduceItem;
import com.melvelin.guidetodeduce.TuiDaoRangeItem;
import com.melvelin.guidetodeduce.TuiDaoResultItem;
import com.melvelin.knowledgemining.NamedValue;
import com.melvelin.yongyaotixing.DrugRemindInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Final helper over the SQLCipher open helper; every access goes through the getReadableDatabase
 * and getWritableDatabase overloads that take the passphrase, which the encrypted file needs to
 * open.
 */
public final class CdssDatabaseHelper extends SQLiteOpenHelper {
    public CdssDatabaseHelper(Context context) {
        // Opens the file cdss.db at schema version 21 with the default cursor factory (null).
        super(context, "cdss.db", null, 21);
    }

    /**
     * Returns the page ids that have a tuidao_symptom row for every given symptom, stored as both
     * key and value so the map works as a set. One SELECT per symptom is built and they are joined
     * by INTERSECT, so ["A","B"] becomes "select ... =? INTERSECT select ... =?" with args A and
     * B. searchPagesByClass reads only the keys.
     */
    private HashMap findPageIdsBySymptoms(List symptoms) {
        HashMap pageIds = new HashMap();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        StringBuffer buffer = new StringBuffer(100000);
        String[] args = new String[symptoms.size()];
        for (int index = 0; index < symptoms.size(); index++) {
            buffer.append("select page_id from tuidao_symptom as ts  where ts.[name]=?");
            // String.valueOf turns a null element into the text "null", which then matches no real
            // symptom name.
            args[index] = String.valueOf((String) symptoms.get(index));
            // INTERSECT goes between selects only, never after the last one, or the SQL would not
            // parse.
            if (index != symptoms.size() - 1) {
                buffer.append(" INTERSECT ");
            }
        }
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery(buffer.toString(), args);
            while (cursor.moveToNext()) {
                // A page id found twice lands on the same key, so each id appears once.
                pageIds.put(cursor.getString(cursor.getColumnIndex("page_id")), cursor.getString(cursor.getColumnIndex("page_id")));
            }
        } catch (Exception e) {
            // The map built so far is returned; the finally block still runs and closes the cursor
            // and handle.
            return pageIds;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return pageIds;
    }

    /**
     * Sets app_hisdate to AppHelper.currentTimestamp() on the type-5 rows with these words, which
     * lifts the entry to the top of getHistoryType5 because that list sorts by app_hisdate
     * descending. Returns true after any run without an exception, whether or not a row matched.
     */
    private Boolean updateHistoryDate(String app_hiswords) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        SQLiteStatement compileStatement = writableDatabase.compileStatement("update  cdss_history  set  app_hisdate=? where app_hiswords=? and app_type='5'");
        try {
            compileStatement.bindString(1, AppHelper.currentTimestamp());
            compileStatement.bindString(2, app_hiswords);
            compileStatement.execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writableDatabase.close();
        }
    }

    /**
     * True when at least one cdss_history row has these words and app_type "5"; other types with
     * the same words are ignored. On a query error the current value, false unless already set, is
     * returned.
     */
    private Boolean historyExists(String app_hiswords) {
        Boolean result = false;
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("SELECT app_id FROM  cdss_history  where app_hiswords =? and app_type=?", new String[]{app_hiswords, "5"});
            // moveToFirst succeeds only if the query returned a row, so one match is enough.
            if (cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            return result;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return result;
    }

    /**
     * Inserts one reminder row and returns false if any bind or the insert throws. The id column
     * is not set here; getReminders later reads it back as reminderKey.
     */
    public final Boolean insertReminder(DrugRemindInfo reminder) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        SQLiteStatement compileStatement = writableDatabase.compileStatement("insert into fuyaotixi_detail_info  (username,yaopin_name,chongfu_day,cishu,kaiishishijian,istixing,updatetime)  values(?,?,?,?,?,?,?)");
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // Joins timeList with "|" into the cishu column: ["08:00","20:00"] becomes
            // "08:00|20:00", and getReminders splits it back on the same character. An empty
            // timeList stores an empty string.
            for (int index = 0; index < reminder.timeList.size(); index++) {
                if (index != reminder.timeList.size() - 1) {
                    stringBuffer.append(((String) reminder.timeList.get(index)) + "|");
                } else {
                    stringBuffer.append((String) reminder.timeList.get(index));
                }
            }
            compileStatement.bindString(1, reminder.userName);
            compileStatement.bindString(2, reminder.drugName);
            compileStatement.bindString(3, reminder.intervalDays);
            compileStatement.bindString(4, stringBuffer.toString());
            compileStatement.bindString(5, reminder.startDate);
            compileStatement.bindString(6, reminder.enabled);
            // requestSeed is stored in the updatetime column and read back from it by
            // getReminders.
            compileStatement.bindString(7, reminder.requestSeed);
            compileStatement.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writableDatabase.close();
        }
        return true;
    }

    /**
     * Deletes the reminder whose id equals reminderKey, or every reminder when reminderKey is
     * null. Returns true only when the delete ran without an exception.
     */
    public final Boolean deleteReminder(String reminderKey) {
        Boolean result = false;
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        try {
            if (reminderKey != null) {
                writableDatabase.execSQL("delete from fuyaotixi_detail_info where id = ?", new Object[]{reminderKey});
            } else {
                // Null where clause and args make delete remove all rows of fuyaotixi_detail_info.
                writableDatabase.delete("fuyaotixi_detail_info", null, null);
            }
            result = true;
        } catch (Exception e) {
            return result;
        } finally {
            writableDatabase.close();
        }
        return result;
    }

    /**
     * Saves one history entry by first deleting any row with the same words and then inserting a
     * new one, so a repeated search leaves a single row. The app_id and app_type written depend on
     * pagetype and boook_type, as each branch below shows; a page type other than book, icd,
     * pharmace or "2" inserts nothing and still returns true. The result is false only when the
     * chosen insert throws.
     */
    public final Boolean saveHistory(String app_hiswords, String pagetype, String appid, String boook_type) {
        Boolean result = true;
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            // The lookup and the delete match on app_hiswords alone, so an equal entry saved under
            // another app_type is removed too.
            cursor = writableDatabase.rawQuery("SELECT * FROM  cdss_history  where app_hiswords =?", new String[]{app_hiswords});
            if (!(cursor == null || !cursor.moveToNext())) {
                writableDatabase.delete("cdss_history", "app_hiswords=?", new String[]{app_hiswords});
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            writableDatabase.close();
        }
        // A second writable handle is opened because the first was closed in the finally above.
        SQLiteDatabase writableDatabase2 = getWritableDatabase("zykj@lxk2015");
        SQLiteStatement compileStatement = writableDatabase2.compileStatement("insert into cdss_history (app_id,app_type,app_hiswords) values(?,?,?)");
        // Entered for every page type except book, plus book when boook_type is "3"; book with any
        // other boook_type falls to the else branch. Both book paths store appid with type "0".
        if (!pagetype.equals("book") || boook_type.equals("3")) {
            if (pagetype.equals("book")) {
                try {
                    compileStatement.bindString(1, appid);
                    compileStatement.bindString(2, "0");
                    compileStatement.bindString(3, app_hiswords);
                    compileStatement.executeInsert();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                } finally {
                    writableDatabase2.close();
                }
            } else if (pagetype.equals("icd")) {
                // For icd, boook_type "3" files the entry under the shared type "2" with app_id
                // "0"; any other boook_type files it under the caller's appid with type "0".
                if (boook_type.equals("3")) {
                    try {
                        compileStatement.bindString(1, "0");
                        compileStatement.bindString(2, "2");
                        compileStatement.bindString(3, app_hiswords);
                        compileStatement.executeInsert();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    } finally {
                        writableDatabase2.close();
                    }
                } else {
                    try {
                        compileStatement.bindString(1, appid);
                        compileStatement.bindString(2, "0");
                        compileStatement.bindString(3, app_hiswords);
                        compileStatement.executeInsert();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    } finally {
                        writableDatabase2.close();
                    }
                }
            } else if (pagetype.equals("pharmace")) {
                // pharmace entries always go to the shared type "3" with app_id "0", whatever
                // boook_type is.
                try {
                    compileStatement.bindString(1, "0");
                    compileStatement.bindString(2, "3");
                    compileStatement.bindString(3, app_hiswords);
                    compileStatement.executeInsert();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                } finally {
                    writableDatabase2.close();
                }
            } else if (pagetype.equals("2")) {
                // Page type "2" mirrors icd: boook_type "3" gives type "1" with app_id "0",
                // otherwise appid with type "0".
                if (boook_type.equals("3")) {
                    try {
                        compileStatement.bindString(1, "0");
                        compileStatement.bindString(2, "1");
                        compileStatement.bindString(3, app_hiswords);
                        compileStatement.executeInsert();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    } finally {
                        writableDatabase2.close();
                    }
                } else {
                    try {
                        compileStatement.bindString(1, appid);
                        compileStatement.bindString(2, "0");
                        compileStatement.bindString(3, app_hiswords);
                        compileStatement.executeInsert();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    } finally {
                        writableDatabase2.close();
                    }
                }
            }
        } else {
            // book with boook_type other than "3": stored under appid with type "0", read back by
            // getHistoryList's app_id query.
            try {
                compileStatement.bindString(1, appid);
                compileStatement.bindString(2, "0");
                compileStatement.bindString(3, app_hiswords);
                compileStatement.executeInsert();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                writableDatabase2.close();
            }
        }
        return result;
    }

    /**
     * Loads every reminder as a DrugRemindInfo, turning the id column into reminderKey so
     * updateReminder and deleteReminder can find the row again. On a read error the reminders read
     * so far are returned.
     */
    public final List getReminders() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            // By start date text, descending; kaiishishijian holds the date as the edit screen
            // shows it, e.g. 2030年1月15日.
            Cursor rawQuery = readableDatabase.rawQuery("select * from fuyaotixi_detail_info order by kaiishishijian desc", null);
            cursor = rawQuery;
            while (rawQuery.moveToNext()) {
                DrugRemindInfo drugRemindItem = new DrugRemindInfo();
                drugRemindItem.reminderKey=rawQuery.getString(rawQuery.getColumnIndex("id"));
                drugRemindItem.userName = rawQuery.getString(rawQuery.getColumnIndex("username"));
                drugRemindItem.drugName = rawQuery.getString(rawQuery.getColumnIndex("yaopin_name"));
                drugRemindItem.intervalDays = rawQuery.getString(rawQuery.getColumnIndex("chongfu_day"));
                String cishu = rawQuery.getString(rawQuery.getColumnIndex("cishu"));
                drugRemindItem.timeList = new ArrayList();
                // A null or empty cishu yields an empty timeList; otherwise "08:00|20:00" splits
                // to ["08:00","20:00"]. The pipe is escaped because split takes a regular
                // expression.
                if (cishu != null && cishu.length() > 0) {
                    drugRemindItem.timeList.addAll(Arrays.asList(cishu.split("\\|")));
                }
                drugRemindItem.startDate = rawQuery.getString(rawQuery.getColumnIndex("kaiishishijian"));
                drugRemindItem.enabled = rawQuery.getString(rawQuery.getColumnIndex("istixing"));
                drugRemindItem.requestSeed = rawQuery.getString(rawQuery.getColumnIndex("updatetime"));
                arrayList.add(drugRemindItem);
            }
        } catch (Exception e) {
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Returns the hot words for a page type as maps with the single key "name". book filters by
     * app_id; icd reads type "2", pharmace and 服药提醒 both read type "3", and "2" reads type "1".
     * Any other page type leaves the cursor null and returns an empty list.
     */
    public final List getHotwords(String pageType, String appid) {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            if (pageType.equals("book")) {
                cursor = readableDatabase.rawQuery("select * from cdss_hotwords where app_id=?", new String[]{appid});
            } else if (pageType.equals("icd")) {
                cursor = readableDatabase.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"2"});
            } else if (pageType.equals("pharmace")) {
                cursor = readableDatabase.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"3"});

            } else if (pageType.equals("2")) {
                cursor = readableDatabase.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"1"});
            } else if (pageType.equals("服药提醒")) {
                cursor = readableDatabase.rawQuery("select * from cdss_hotwords where app_type=?", new String[]{"3"});
            }
            Map map;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String str = cursor.getString(cursor.getColumnIndex("app_hotwords"));
                    map = new HashMap();
                    // All spaces are removed from each word, so "a b" is shown as "ab".
                    map.put("name",  str.replace(" ", ""));
                    arrayList.add(map);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            return arrayList;
        } finally {
            // The null check is needed here because an unknown page type never assigns the cursor.
            if (cursor != null) {
                cursor.close();
            }
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Returns up to 15 history entries, newest app_hisdate first, as maps with "name" and
     * "app_hisdate". book reads by app_id; icd reads by app_id when boook_type is "7" and
     * otherwise type "2"; pharmace reads type "3"; "2" reads by app_id when boook_type is "9" and
     * otherwise type "1". Any other page type gives an empty list.
     */
    public final List getHistoryList(String pageType, String appid, String boook_type) {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            if (pageType.equals("book")) {
                cursor = readableDatabase.rawQuery("select * from cdss_history where app_id=? order by app_hisdate desc limit 15", new String[]{appid});
            } else if (pageType.equals("icd")) {
                if (boook_type.equals("7")) {
                    cursor = readableDatabase.rawQuery("select * from cdss_history where app_id=? order by app_hisdate desc limit 15", new String[]{appid});
                } else {
                    cursor = readableDatabase.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"2"});
                }

            } else if (pageType.equals("pharmace")) {
                cursor = readableDatabase.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"3"});
            } else if (pageType.equals("2")) {
                if (boook_type.equals("9")) {
                    cursor = readableDatabase.rawQuery("select * from cdss_history where app_id=? order by app_hisdate desc limit 15", new String[]{appid});
                } else {
                    cursor = readableDatabase.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"1"});
                }

            }
            Map map;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String str = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    map = new HashMap();
                    map.put("name", str);
                    map.put("app_hisdate", cursor.getString(cursor.getColumnIndex("app_hisdate")));
                    arrayList.add(map);
                }

            }

        } catch (Exception e) {
            e.getStackTrace();
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Finds drug pages that carry all given SYZ symptoms and returns one TuiDaoResultItem per
     * page, holding the page name, the page's symptoms joined by commas with requested ones
     * wrapped in a red font tag, and the last dash-separated part of the page name. Symptom names
     * are matched in tuidao_drug_symptom with type 'SYZ' and linked to pages through
     * tuidao_drug_page_symptom. Any exception is swallowed and the list built so far is returned.
     */
    public final List searchDrugPages(final List symptoms, int pageNumber, int pageSize) {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            List<String> args = new ArrayList<>();
            // The outer query returns one row per page and symptom pair, with both names looked up
            // by scalar subqueries, for pages chosen by the inner intersect.
            stringBuilder.append("select (select name from tuidao_drug_page as tdp  where tdp.page_id=zztz.page_id) as pagename, (select name from tuidao_drug_symptom as tds  where tds.symptom_id=zztz.symptom_id) as name  from  tuidao_drug_page_symptom as zztz where page_id in ( select page_id from ( ");
            for (int i = 0; i < symptoms.size(); i++) {
                if (symptoms.size() - 1 != i) {
                    // Each symptom adds a select of the page ids linked to it; INTERSECT keeps
                    // only pages linked to all of them, so ["A","B"] keeps pages with both A and
                    // B.
                    stringBuilder.append("select page_id from tuidao_drug_page_symptom where symptom_id in (select tds.[symptom_id] from tuidao_drug_symptom as tds where name =?  and type='SYZ' ) INTERSECT ");
                } else {
                    stringBuilder.append("select page_id from tuidao_drug_page_symptom where symptom_id in (select tds.[symptom_id] from tuidao_drug_symptom as tds where name =?  and type='SYZ' ) ");
                }
                // The args list stays in step with the ? markers, one name per select.
                args.add(String.valueOf(symptoms.get(i)));
            }
            // pageNumber is 1-based. For example,
            // pageNumber=3 and pageSize=10 give "Limit 10 Offset 20". The limit applies to the
            // intersected page ids, so each page holds up to pageSize pages, each with all of its
            // symptom rows.
            stringBuilder.append(" )  Limit " + pageSize + " Offset  " + ((pageNumber - 1) * pageSize) + ")");
            cursor = readableDatabase.rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
            // group the symptom names by page name, without duplicates
            HashMap symptomsByPage = new HashMap();
            while (cursor.moveToNext()) {
                String pageName = cursor.getString(cursor.getColumnIndex("pagename"));
                String symptomName = cursor.getString(cursor.getColumnIndex("name"));
                if (symptomsByPage.containsKey(pageName)) {
                    if (!((List) symptomsByPage.get(pageName)).contains(symptomName)) {
                        ((List) symptomsByPage.get(pageName)).add(symptomName);
                    }
                } else {
                    symptomsByPage.put(pageName, new ArrayList());
                    if (!((List) symptomsByPage.get(pageName)).contains(symptomName)) {
                        ((List) symptomsByPage.get(pageName)).add(symptomName);
                    }
                }
            }
            // Pages come out in HashMap key order, not in the SQL order.
            for (String pageName : (Set<String>) symptomsByPage.keySet()) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < ((List) symptomsByPage.get(pageName)).size(); j++) {
                    String shown;
                    // Requested symptoms are wrapped in a font tag with color #CC0000: for request
                    // ["A","B"] and page symptoms A, C, B the text is "<font
                    // color=#CC0000>A</font>,C,<font color=#CC0000>B</font>".
                    if (symptoms.contains(((List) symptomsByPage.get(pageName)).get(j))) {
                        shown = "<font color=#CC0000>" + ((String) ((List) symptomsByPage.get(pageName)).get(j)) + "</font>";
                    } else {
                        shown = (String) ((List) symptomsByPage.get(pageName)).get(j);
                    }
                    if (((List) symptomsByPage.get(pageName)).size() - 1 != j) {
                        stringBuffer.append(shown + ",");
                    } else {
                        stringBuffer.append(shown);
                    }
                }
                // Double dashes are collapsed first so "X--Y-Z" becomes "X-Y-Z" and the last part
                // is "Z"; a name without a dash gives the whole name.
                String[] split = pageName.replace("--", "-").split("\\-");
                arrayList.add(new TuiDaoResultItem(pageName, stringBuffer.toString(), split[split.length - 1]));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Returns pages of the first class in classIds that also carry every requested symptom, in the
     * same TuiDaoResultItem form as searchDrugPages. The ids from findPageIdsBySymptoms are read
     * before the handle is opened here, since that method closes its own handle.
     */
    public final List searchPagesByClass(String[] classIds, final List symptoms, int pageNumber, int pageSize) {
        Iterator it = findPageIdsBySymptoms(symptoms).keySet().iterator();
        Cursor cursor = null;
        StringBuffer pageIdList = new StringBuffer(500000);
        ArrayList arrayList = new ArrayList();
        // Each id is quoted and followed by a comma, so ids 12 and 40 give "'12','40',"; the
        // trailing comma is cut off below.
        while (it.hasNext()) {
            pageIdList.append("'" + ((String) it.next()) + "',");
        }
        String pageIds = pageIdList.toString();
        // The cut is skipped on an empty string, so substring never gets a length of -1.
        if (!pageIds.isEmpty()) {
            pageIds = pageIds.substring(0, pageIds.length() - 1);
        }
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        try {
            // The page ids from findPageIdsBySymptoms are pasted into the SQL as a quoted list,
            // and only classIds[0] is bound as the class id. A page must belong to that class and
            // also carry every requested symptom. Limit and Offset follow the same page-size and
            // page-number rule as searchDrugPages.
            cursor = readableDatabase.rawQuery(" select (select tp.name from tuidao_page as tp where tp.[page_id]=ts.[page_id]) as pagename, ts.[name] from tuidao_symptom ts  where ts.[page_id] in  ( select * from(  (select page_id from tuidao_page where name in(select distinct  pagename from  (select (select name from tuidao_page where page_id=ts.page_id) as pagename  from tuidao_symptom as ts where page_id in ( select page_id from tuidao_page where  class_id in (?))))" + "  INTERSECT  select page_id from tuidao_page where page_id in (" + pageIds + ")) ) " + "Limit " + pageSize + "  Offset " + ((pageNumber - 1) * pageSize) + ")", new String[]{String.valueOf(classIds[0])});
            // Unlike searchDrugPages, symptom names are not checked for duplicates here, so a
            // repeated symptom row shows up twice in the joined text.
            HashMap symptomsByPage = new HashMap();
            while (cursor.moveToNext()) {
                String pageName = cursor.getString(cursor.getColumnIndex("pagename"));
                String symptomName = cursor.getString(cursor.getColumnIndex("name"));
                if (symptomsByPage.containsKey(pageName)) {
                    ((List) symptomsByPage.get(pageName)).add(symptomName);
                } else {
                    symptomsByPage.put(pageName, new ArrayList());
                    ((List) symptomsByPage.get(pageName)).add(symptomName);
                }
            }
            for (String pageName : (Set<String>) symptomsByPage.keySet()) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < ((List) symptomsByPage.get(pageName)).size(); j++) {
                    String shown;
                    if (symptoms.contains(((List) symptomsByPage.get(pageName)).get(j))) {
                        shown = "<font color=#CC0000>" + ((String) ((List) symptomsByPage.get(pageName)).get(j)) + "</font>";
                    } else {
                        shown = (String) ((List) symptomsByPage.get(pageName)).get(j);
                    }
                    if (((List) symptomsByPage.get(pageName)).size() - 1 != j) {
                        stringBuffer.append(shown + ",");
                    } else {
                        stringBuffer.append(shown);
                    }
                }
                // Same last-dash-segment rule as in searchDrugPages: "X--Y-Z" gives "Z".
                String[] split = pageName.replace("--", "-").split("\\-");
                arrayList.add(new TuiDaoResultItem(pageName, stringBuffer.toString(), split[split.length - 1]));
            }

        } catch (Exception e) {
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Saves a symptom list as one type-4 history row whose words are the items joined by commas,
     * e.g. ["A","B","C"] as "A,B,C". Existing type-4 rows with exactly that text are deleted first
     * so the list appears once. Returns false only when the insert fails.
     */
    public final boolean saveHistoryType4(List words) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = writableDatabase.rawQuery("SELECT * FROM  cdss_history  where app_type =?", new String[]{"4"});
            StringBuilder stringBuilder;
            int i;
            if (cursor != null) {
                stringBuilder = new StringBuilder();
                for (i = 0; i < words.size(); i++) {
                    if (i == words.size() - 1) {
                        stringBuilder.append(((String) words.get(i)));
                    } else {
                        stringBuilder.append(((String) words.get(i)) + ",");
                    }
                }
                while (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    // The rows are read from type 4 only, but the delete matches on app_hiswords
                    // alone, so an equal text stored under another type is removed as well.
                    if (string != null && !string.equals("") && string.equals(stringBuilder.toString())) {
                        writableDatabase.delete("cdss_history", "app_hiswords=?", new String[]{string});
                    }
                }
            }

        } catch (Exception e) {
        } finally {
            cursor.close();
            writableDatabase.close();
        }
        SQLiteDatabase writableDatabase2 = getWritableDatabase("zykj@lxk2015");
        SQLiteStatement compileStatement = writableDatabase2.compileStatement("insert into cdss_history (app_id,app_type,app_hiswords) values(?,?,?)");
        try {
            compileStatement.bindString(1, "0");
            compileStatement.bindString(2, "4");
            StringBuilder stringBuilder2 = new StringBuilder();
            for (int i2 = 0; i2 < words.size(); i2++) {
                if (i2 == words.size() - 1) {
                    stringBuilder2.append(((String) words.get(i2)));
                } else {
                    stringBuilder2.append(((String) words.get(i2)) + ",");
                }
                // The third parameter is bound again after each word; the last bind holds the full
                // joined text, and that is what the insert writes.
                compileStatement.bindString(3, stringBuilder2.toString());
            }
            compileStatement.executeInsert();
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        } finally {
            writableDatabase2.close();
        }
        return true;
    }

    /**
     * Deletes the history_table rows with this name and app id and returns the count that delete
     * reports. The handle is not closed here.
     */
    public final int deleteHistoryItem(String historyName, String appId) {
        return getWritableDatabase("zykj@lxk2015").delete("history_table", "historyname = ? and appid=?", new String[]{historyName, appId});

    }

    /**
     * Updates only the reminder fields that are not null, keyed by reminderKey. The SET clause
     * starts with "id= ?" bound to the key itself, a no-op that lets every optional part begin
     * with a comma. With only drugName set the SQL is "update fuyaotixi_detail_info set id= ?
     * ,yaopin_name= ? where id=?" with args [key, drug, key].
     */
    public final Boolean updateReminder(DrugRemindInfo reminder) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        StringBuffer stringBuffer = new StringBuffer();
        List<String> args = new ArrayList<>();
        try {
            stringBuffer.append("update  fuyaotixi_detail_info  set id= ?");
            args.add(String.valueOf(reminder.reminderKey));
            if (reminder.userName != null) {
                stringBuffer.append(" ,username=?");
                args.add(reminder.userName);
            }
            if (reminder.drugName != null) {
                stringBuffer.append(" ,yaopin_name= ?");
                args.add(reminder.drugName);
            }
            if (reminder.intervalDays != null) {
                stringBuffer.append(" ,chongfu_day= ?");
                args.add(reminder.intervalDays);
            }
            // A non-null timeList is joined with "|" as in insertReminder; an empty list writes an
            // empty cishu.
            if (reminder.timeList != null) {
                StringBuffer stringBuffer2 = new StringBuffer();
                for (int i = 0; i < reminder.timeList.size(); i++) {
                    if (i != reminder.timeList.size() - 1) {
                        stringBuffer2.append(((String) reminder.timeList.get(i)) + "|");
                    } else {
                        stringBuffer2.append((String) reminder.timeList.get(i));
                    }
                }
                stringBuffer.append(" ,cishu=?");
                args.add(stringBuffer2.toString());
            }
            if (reminder.startDate != null) {
                stringBuffer.append(" ,kaiishishijian=?");
                args.add(reminder.startDate);
            }
            if (reminder.enabled != null) {
                stringBuffer.append(" ,istixing=?");
                args.add(reminder.enabled);
            }
            stringBuffer.append(" where id=?");
            args.add(String.valueOf(reminder.reminderKey));
            SQLiteStatement statement = writableDatabase.compileStatement(stringBuffer.toString());
            // Positions are 1-based and follow the order in which clauses and args were appended,
            // so both must be changed together.
            for (int i = 0; i < args.size(); i++) {
                statement.bindString(i + 1, args.get(i));
            }
            statement.execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writableDatabase.close();
        }
    }

    /**
     * Lists every class from tuidao_class ordered by class_id as TuiDaoRangeItem(name, id, false).
     * Rows with a null id or name are skipped.
     */
    public final List getClasses() {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            Cursor rawQuery = readableDatabase.rawQuery("select * from tuidao_class order by class_id", null);
            cursor = rawQuery;
            while (rawQuery.moveToNext()) {
                String string = rawQuery.getString(rawQuery.getColumnIndex("class_id"));
                String string2 = rawQuery.getString(rawQuery.getColumnIndex("name"));
                if (!(string == null || string2 == null)) {
                    arrayList.add(new TuiDaoRangeItem(string2, string, Boolean.valueOf(false)));
                }
            }
        } catch (Exception e) {
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Lists up to 200 symptoms found on pages of the given class, sorted by py_first ascending, as
     * DeduceItem(name, py_first, false). distinct applies to the name and py_first pair, so one
     * name stored with two py_first values gives two items.
     */
    public final List getSymptomsByClass(String classId) {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            Cursor rawQuery = readableDatabase.rawQuery("select distinct  name,py_first from tuidao_symptom ts where ts.[page_id] in ( select tp.[page_id] from tuidao_page tp where tp.[class_id]=? ) order by  ts.py_first asc limit 200", new String[]{String.valueOf(classId)});
            cursor = rawQuery;
            while (rawQuery.moveToNext()) {
                String string = rawQuery.getString(rawQuery.getColumnIndex("py_first"));
                String string2 = rawQuery.getString(rawQuery.getColumnIndex("name"));
                // Rows with a null or empty name or py_first are dropped.
                if (!(string == null || string2 == null || string2.equals("") || string.equals(""))) {
                    arrayList.add(new DeduceItem(string2, string, Boolean.valueOf(false)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Clears history for a page type using the same codes as saveHistory: book by app_id; icd and
     * "2" clear the shared types "2" and "1" when boook_type is "3" and otherwise by app_id;
     * pharmace clears type "3"; "4" clears the lists saved by saveHistoryType4. Other page types
     * delete nothing. Exceptions are not caught here and the handle is not closed.
     */
    public final void deleteHistoryByType(String pageType, String appid, String boook_type) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        if (pageType.equals("book")) {
            writableDatabase.delete("cdss_history", "app_id=?", new String[]{appid});
        } else if (pageType.equals("icd")) {
            if (boook_type.equals("3")) {
                writableDatabase.delete("cdss_history", "app_type=?", new String[]{"2"});
            } else {
                writableDatabase.delete("cdss_history", "app_id=?", new String[]{appid});
            }
        } else if (pageType.equals("2")) {
            if (boook_type.equals("3")) {
                writableDatabase.delete("cdss_history", "app_type=?", new String[]{"1"});
            } else {
                writableDatabase.delete("cdss_history", "app_id=?", new String[]{appid});

            }
        } else if (pageType.equals("pharmace")) {
            writableDatabase.delete("cdss_history", "app_type=?", new String[]{"3"});
        } else if (pageType.equals("4")) {
            writableDatabase.delete("cdss_history", "app_type=?", new String[]{"4"});
        }
    }

    /**
     * Same flow as saveHistoryType4 but for type 6: joins the words with commas, deletes any
     * earlier type-6 row with that text, then inserts the new one. Returns false only when the
     * insert fails.
     */
    public final boolean saveHistoryType6(List words) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = writableDatabase.rawQuery("SELECT * FROM  cdss_history  where app_type =?", new String[]{"6"});
            StringBuilder stringBuilder;
            int i;
            if (cursor != null) {
                stringBuilder = new StringBuilder();
                for (i = 0; i < words.size(); i++) {
                    if (i == words.size() - 1) {
                        stringBuilder.append(((String) words.get(i)));
                    } else {
                        stringBuilder.append(((String) words.get(i)) + ",");
                    }
                }
                while (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    // An earlier identical list is removed, as in saveHistoryType4.
                    if (string != null && string.equals(stringBuilder.toString())) {
                        // Unlike saveHistoryType4, this delete is restricted to app_type 6, so
                        // equal text saved under other types stays.
                        writableDatabase.delete("cdss_history", "app_hiswords=? and app_type=6", new String[]{string});
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            writableDatabase.close();
        }
        SQLiteDatabase writableDatabase2 = getWritableDatabase("zykj@lxk2015");
        SQLiteStatement compileStatement = writableDatabase2.compileStatement("insert into cdss_history (app_id,app_type,app_hiswords) values(?,?,?)");
        try {
            compileStatement.bindString(1, "0");
            compileStatement.bindString(2, "6");
            StringBuilder stringBuilder2 = new StringBuilder();
            for (int i2 = 0; i2 < words.size(); i2++) {
                if (i2 == words.size() - 1) {
                    stringBuilder2.append(((String) words.get(i2)));
                } else {
                    stringBuilder2.append(((String) words.get(i2)) + ",");
                }
                // As in saveHistoryType4, the final bind carries the full joined text.
                compileStatement.bindString(3, stringBuilder2.toString());
            }
            compileStatement.executeInsert();
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        } finally {
            writableDatabase2.close();
        }
        return true;
    }

    /**
     * Deletes every row of TABLE_KNOWLEDGE_MINING; true only when no exception occurred.
     */
    public final Boolean clearKnowledgeMining() {
        Boolean result = false;
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        try {
            writableDatabase.delete("TABLE_KNOWLEDGE_MINING", null, null);
            result = true;
        } catch (Exception e) {
            return result;
        } finally {
            writableDatabase.close();
        }
        return result;
    }

    public final Boolean saveHistoryItem(String app_hiswords) {
        // The existence check and updateHistoryDate both look at app_type "5" rows only.
        Boolean historyExists = historyExists(app_hiswords);
        // historyExists has already opened and closed its own handle, so this one is fresh.
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        Boolean result;
        if (historyExists) {
            // An existing entry only gets its date refreshed, so repeated searches do not add
            // rows.
            result = updateHistoryDate(app_hiswords);
        } else {
            SQLiteStatement compileStatement = writableDatabase.compileStatement("insert into cdss_history(app_id,app_type,app_hiswords) values(?,?,?)");
            try {
                compileStatement.bindString(1, "0");
                compileStatement.bindString(2, "5");
                compileStatement.bindString(3, app_hiswords);
                compileStatement.executeInsert();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result= false;
            } finally {
                writableDatabase.close();
            }
        }
        return result;
    }

    /**
     * Runs each SQL string in list order on one handle. No transaction is opened, so each
     * statement commits on its own; if one throws, the later ones are not run and the earlier ones
     * remain.
     */
    public final void execSqlList(List list) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        for (int i = 0; i < list.size(); i++) {
            writableDatabase.execSQL((String) list.get(i));
        }
        writableDatabase.close();
    }

    /**
     * Returns up to 15 type-4 lists, newest app_hisdate first, as maps with "name" holding the
     * comma-joined text and "app_hisdate".
     */
    public final List getHistoryType4() {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"4"});
            Map map;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    map = new HashMap();
                    map.put("name", string);
                    map.put("app_hisdate", cursor.getString(cursor.getColumnIndex("app_hisdate")));
                    arrayList.add(map);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Deletes tool_table rows with this name; the handle is left open.
     */
    public final void deleteTool(String toolName) {
        getWritableDatabase("zykj@lxk2015").delete("tool_table", "tool_name = ?", new String[]{toolName});

    }

    /**
     * Returns history_table rows for an app id, newest historystrdatatime first. The handle stays
     * open because the cursor reads from it; the caller closes the cursor.
     */
    public final Cursor getHistoryCursor(String appId) {
        return getReadableDatabase("zykj@lxk2015").query("history_table", null, "appid=?", new String[]{appId}, null, null, "historystrdatatime desc");

    }

    /**
     * Deletes all type-5 history, the entries written by saveHistoryItem; true only when no
     * exception occurred.
     */
    public final Boolean clearHistoryType5() {
        Boolean result = false;
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        try {
            writableDatabase.delete("cdss_history", "app_type=?", new String[]{"5"});
            result = true;
        } catch (Exception e) {
            return result;
        } finally {
            writableDatabase.close();
        }
        return result;
    }

    /**
     * Returns the type-5 hot words as plain strings, skipping null or empty values.
     */
    public final List getHotwordType5() {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("select app_hotwords from cdss_hotwords where app_type=?", new String[]{"5"});
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex("app_hotwords"));
                if (string != null && !string.equals("")) {
                    arrayList.add(string);
                }
            }
        } catch (Exception e) {
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Removes the NOTE_ZAN rows for a note id; errors are ignored and the handle is not closed.
     */
    public final void deleteNoteZan(String noteId) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        try {
            writableDatabase.delete("NOTE_ZAN", "note_id=?", new String[]{noteId});
        } catch (Exception e) {
        }
    }

    /**
     * Returns up to 15 type-5 entries, newest first, as NamedValue with the words as name and
     * app_hisdate as value.
     */
    public final List getHistoryType5() {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"5"});
            NamedValue namedValue;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    namedValue = new NamedValue();
                    namedValue.name = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    namedValue.value = cursor.getString(cursor.getColumnIndex("app_hisdate"));
                    arrayList.add(namedValue);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Inserts one NOTE_ZAN row with this note id; getNoteZanIds reads these back.
     */
    public final void addNoteZan(String noteId) {
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        ContentValues contentValues = new ContentValues();
        contentValues.put("note_id", noteId);
        writableDatabase.insert("NOTE_ZAN", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Returns every type-6 row in no set order, each as a DeduceItem whose name is the whole
     * comma-joined text.
     */
    public final List getAllHistoryType6() {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("select * from cdss_history where app_type=?", new String[]{"6"});
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                arrayList.add(new DeduceItem(string, "", Boolean.valueOf(false)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /** The single symptoms of the type-6 history, each once; the hot words while there is no history. */
    public final List getHistory() {
        // The names list holds what has been added so far, so the contains check keeps each
        // symptom once in first-seen order: stored "A,B" and "B,C" give A, B, C.
        List arrayList = new ArrayList();
        List names = new ArrayList();
        for (Object item : getAllHistoryType6()) {
            for (String name : ((DeduceItem) item).name.split(",")) {
                // Empty parts, such as those from a stored empty string, are skipped.
                if (!name.equals("") && !names.contains(name)) {
                    names.add(name);
                    arrayList.add(new DeduceItem(name, "", Boolean.valueOf(false)));
                }
            }
        }
        // When type-6 history yields no names, all SYZ symptoms are returned instead.
        return arrayList.isEmpty() ? getSyzSymptoms() : arrayList;
    }

    /**
     * Returns every symptom name of type SYZ in tuidao_drug_symptom as DeduceItem(name, "",
     * false); no ORDER BY is given.
     */
    public final List getSyzSymptoms() {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("select name from tuidao_drug_symptom m  where m.type=?", new String[]{"SYZ"});
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex("name"));
                arrayList.add(new DeduceItem(string, "", Boolean.valueOf(false)));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Creates no tables, so every table used by this class has to exist in cdss.db before first
     * use.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Deletes all type-6 history; true only when no exception occurred.
     */
    public final boolean clearHistoryType6() {
        boolean defaultResult = false;
        SQLiteDatabase writableDatabase = getWritableDatabase("zykj@lxk2015");
        try {
            writableDatabase.delete("cdss_history", "app_type=?", new String[]{"6"});
            defaultResult = true;
        } catch (Exception e) {
            return defaultResult;
        } finally {
            writableDatabase.close();
        }
        return defaultResult;
    }

    /**
     * Returns up to 15 type-6 lists, newest app_hisdate first, as maps with "name" and
     * "app_hisdate".
     */
    public final List getRecentHistoryType6() {
        List arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("select * from cdss_history where app_type=? order by app_hisdate desc limit 15", new String[]{"6"});
            Map map;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndex("app_hiswords"));
                    map = new HashMap();
                    map.put("name", string);
                    map.put("app_hisdate", cursor.getString(cursor.getColumnIndex("app_hisdate")));
                    arrayList.add(map);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Runs the superclass open step.
     */
    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.isReadOnly();
    }

    /**
     * Returns all tool_table rows in table order; the caller closes the cursor.
     */
    public final Cursor getToolCursor() {
        return getReadableDatabase("zykj@lxk2015").query("tool_table", null, null, null, null, null, null);
    }

    /**
     * Returns all apply_table rows; the caller closes the cursor.
     */
    public final Cursor getApplyCursor() {
        return getReadableDatabase("zykj@lxk2015").query("apply_table", null, null, null, null, null, null);
    }

    /**
     * Deletes every apply_table row; the handle is left open.
     */
    public final void clearApply() {
        getWritableDatabase("zykj@lxk2015").delete("apply_table", null, null);
    }

    /**
     * Returns apptooltable rows, newest apptooldate first; the caller closes the cursor.
     */
    public final Cursor getAppToolCursor() {
        return getReadableDatabase("zykj@lxk2015").query("apptooltable", null, null, null, null, null, "apptooldate desc");
    }

    /**
     * Does nothing on a version change, so changing the version number passed to the constructor
     * alters no tables.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns deducetable rows, newest deducdate first; the caller closes the cursor.
     */
    public final Cursor getDeduceCursor() {
        return getReadableDatabase("zykj@lxk2015").query("deducetable", null, null, null, null, null, "deducdate desc");
    }

    /**
     * Returns every note id stored by addNoteZan, in table order; on a read error the ids read so
     * far are returned.
     */
    public final List getNoteZanIds() {
        Cursor cursor = null;
        SQLiteDatabase readableDatabase = getReadableDatabase("zykj@lxk2015");
        List arrayList = new ArrayList();
        try {
            cursor = readableDatabase.rawQuery("select note_id from NOTE_ZAN", null);
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(cursor.getColumnIndex("note_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return arrayList;
    }
}
