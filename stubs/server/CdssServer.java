// Back-end stand-in for the app's .NET SOAP service (<host>/CDSS_COMMON/IOSService.asmx), on 127.0.0.1 only:
// SOAP 1.1 methods, knowledge/tool pages, images, the gb2312 SQL update file and the message socket (9888).
// Content comes from data.txt beside this file; what clients post is kept in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class CdssServer {
    static final String CASES = "病例库", GUIDES = "临床指南";
    final Map<String, List<String[]>> tables = new HashMap<>();
    final List<String> categories = new ArrayList<>();
    final Map<Socket, String> clients = new LinkedHashMap<>();
    HttpServer http;
    ServerSocket messageSocket;

    public int port() { return http.getAddress().getPort(); }
    public int msgPort() { return messageSocket == null ? -1 : messageSocket.getLocalPort(); }

    public void stop() {
        http.stop(0);
        try { if (messageSocket != null) messageSocket.close(); } catch (IOException e) { }
        synchronized (clients) { for (Socket s : clients.keySet()) try { s.close(); } catch (IOException e) { } }
    }

    public static CdssServer start(int port) throws IOException { return start(port, Integer.getInteger("cdss.msgport", 9888)); }

    /** msgPort -1: no message socket; a message port already in use is reported and skipped. */
    public static CdssServer start(int port, int msgPort) throws IOException {
        final CdssServer s = new CdssServer();
        s.load();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", x -> { try { s.handle(x); } catch (Exception e) { e.printStackTrace(); } finally { x.close(); } });
        s.http.start();
        if (msgPort >= 0) try {
            s.messageSocket = new ServerSocket(msgPort, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(s::accept);
            t.setDaemon(true);
            t.start();
        } catch (IOException e) { System.err.println("message socket not started: " + e); }
        return s;
    }

    public static void main(String[] a) throws IOException {
        CdssServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080, a.length > 1 ? Integer.parseInt(a[1]) : Integer.getInteger("cdss.msgport", 9888));
        System.out.println("CDSS stand-in on 127.0.0.1:" + s.port() + " (SOAP /CDSS_COMMON/IOSService.asmx), messages on " + s.msgPort());
    }

    // ---- data ----
    void load() throws IOException {
        String f = System.getProperty("cdss.data");
        InputStream in = f != null ? new FileInputStream(f) : CdssServer.class.getResourceAsStream("data.txt");
        if (in == null) in = new FileInputStream("stubs/server/data.txt");
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String l; (l = r.readLine()) != null; ) {
            if (l.trim().isEmpty() || l.startsWith("#")) continue;
            String[] x = l.split("\\|", -1);
            rows(x[0]).add(x);
            if (x[0].equals("P")) for (int i = x[1].indexOf('-'); i > 0; i = x[1].indexOf('-', i + 1))
                if (!categories.contains(x[1].substring(0, i))) categories.add(x[1].substring(0, i));
        }
        r.close();
    }

    List<String[]> rows(String t) { return tables.computeIfAbsent(t, k -> new ArrayList<>()); }
    String[] find(String t, int i, String v) { for (String[] x : rows(t)) if (x[i].equals(v)) return x; return null; }
    static String last(String p) { return p.substring(p.lastIndexOf('-') + 1); }
    static String parent(String p) { int i = p.lastIndexOf('-'); return i < 0 ? "" : p.substring(0, i); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String userId(String s) { return s.startsWith("3G") ? s.substring(2) : s; }
    String[] user(String id) { return find("U", 1, userId(id)); }
    String userName(String id) { String[] u = user(id); return u == null ? id : u[5]; }
    String[] page(String n) { String[] p = find("P", 1, n); if (p == null) for (String[] x : rows("P")) if (last(x[1]).equals(n)) return x; return p == null && n.contains("_") ? page(n.substring(n.indexOf('_') + 1)) : p; }
    String resolve(String n) { if (categories.contains(n) || find("P", 1, n) != null) return n; for (String c : categories) if (last(c).equals(n)) return c; return n; }
    String text(String[] p) { return p[2].replace(":", "：").replace(",", "，").replace(";", "；"); }
    String section(String[] p, String h) { for (String s : p[2].split(";")) if (s.startsWith(h + ":")) return s.substring(h.length() + 1); return ""; }
    boolean under(String path, String root) { return path.startsWith(root + "-"); }

    /** Children of a category: rows {path, title, "cat"|"page"}. */
    List<String[]> children(String n) {
        List<String[]> l = new ArrayList<>();
        for (String c : categories) if (parent(c).equals(n)) l.add(new String[]{c, last(c), "cat"});
        for (String[] p : rows("P")) if (parent(p[1]).equals(n)) l.add(new String[]{p[1], last(p[1]), "page"});
        return l;
    }

    /** Pages under root whose path holds a part of name (last part first) or, for a case page, its diagnosis;
     *  for a category of cases (e.g. a department), the pages related to each of its cases. */
    List<String> related(String name, String root) {
        List<String> keys = new ArrayList<>(Arrays.asList(name.split("-")));
        Collections.reverse(keys);
        String[] pg = page(name);
        if (pg != null) keys.addAll(Arrays.asList(section(pg, "诊断").split(",")));
        for (String k : keys) {
            List<String> l = new ArrayList<>();
            for (String[] p : rows("P")) if (!k.isEmpty() && under(p[1], root) && p[1].substring(root.length()).contains(k)) l.add(p[1]);
            if (!l.isEmpty()) return l;
        }
        List<String> all = new ArrayList<>();
        for (String[] c : rows("P")) if (c.length > 3 && under(c[1], resolve(name))) for (String x : related(c[1], root)) if (!all.contains(x)) all.add(x);
        return all;
    }

    boolean caseMatch(String[] p, String sex, String mar, String age) {
        if (p.length < 4) return false;
        String[] a = p[3].split(",");
        if (!any(sex) && !a[0].equals(sex) || !any(mar) && !a[1].equals(mar)) return false;
        if (any(age)) return true;
        int n = Integer.parseInt(a[2]);
        String[] lim = age.replace("以上", "-999").split("-");
        return n >= Integer.parseInt(lim[0]) && n <= Integer.parseInt(lim[1]);
    }
    static boolean any(String v) { return v.isEmpty() || v.equals("全部"); }

    List<String[]> menus(String app) {
        List<String[]> l = new ArrayList<>();
        for (String[] m : rows("M")) if (m[7].equals(app)) l.add(m);
        return l.isEmpty() ? rows("M") : l;
    }
    /** Rows of table t (app id in field 1) that belong to the app. */
    List<String[]> forApp(String t, String app) { List<String[]> l = new ArrayList<>(); for (String[] x : rows(t)) if (x[1].equals(app)) l.add(x); return l; }
    Set<String> bought(String u) { Set<String> s = new LinkedHashSet<>(); for (String[] b : rows("B")) if (b[1].equals(userId(u))) s.add(b[2]); return s; }
    boolean buy(String u, String m, String... more) {
        if (user(u) == null || find("M", 1, m) == null) return false;
        if (!bought(u).contains(m)) rows("B").add(new String[]{"B", userId(u), m, String.join(",", more)});
        return true;
    }
    String newUser(String name, String pwd, String pa, String bind) {
        int id = 10000;
        for (String[] u : rows("U")) id = Math.max(id, Integer.parseInt(u[1]));
        rows("U").add(new String[]{"U", "" + (id + 1), name, pwd, pa, name, "", "", "", "", "", "1", bind});
        return "" + (id + 1);
    }

    // ---- JSON ----
    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray())
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < ' ') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        return b.append('"').toString();
    }
    static String object(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "," : "").append(quote(kv[i])).append(':').append(kv[i + 1].startsWith("\u0000") ? kv[i + 1].substring(1) : quote(kv[i + 1]));
        return b.append('}').toString();
    }
    static String array(List<String> l) { return "[" + String.join(",", l) + "]"; }
    static String array(List<String> l, String empty) { return l.isEmpty() ? empty : array(l); }
    static List<String> quoted(List<String> l) { List<String> r = new ArrayList<>(); for (String s : l) r.add(quote(s)); return r; }
    static <T> List<T> pageOf(List<T> l, String idx, String size) {
        int n = number(size, 10), from = Math.max(0, (number(idx, 1) - 1) * n);
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + n));
    }
    static int number(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; } }
    static String highlight(String s, String k) { return k.isEmpty() ? s : s.replace(k, "<font color=\"red\">" + k + "</font>"); }

    // ---- SOAP methods: the text of <MethodResult>, or null for an unknown method ----
    synchronized String call(String m, Map<String, String> p, String base) {
        List<String> l = new ArrayList<>();
        String[] u;
        switch (m) {
            case "Login":
                u = find("U", 2, param(p, "userName"));
                return u != null && !u[3].isEmpty() && u[3].equals(param(p, "userPwd")) ? "[" + userJson(u) + "]" : "[]";
            case "UserInternalRegister":
                if (find("U", 2, param(p, "userName")) != null) return "0";
                if (param(p, "userName").isEmpty() || param(p, "userPwd").isEmpty()) return "anyType{}";
                return "[" + userJson(user(newUser(param(p, "userName"), param(p, "userPwd"), param(p, "userPA"), ""))) + "]";
            case "ResetPwd":
                u = find("U", 2, param(p, "username"));
                if (u == null || !u[4].equals(param(p, "pa")) || param(p, "pwd").isEmpty()) return "false";
                u[3] = param(p, "pwd");
                return "true";
            case "GetUserInfoByBindID":
                for (String[] x : rows("U")) if (!param(p, "bindID").isEmpty() && x[12].equals(param(p, "bindID"))) l.add(object("user_id", x[1]));
                return array(l);
            case "UserRegister":
                u = param(p, "bindID").isEmpty() ? null : find("U", 12, param(p, "bindID"));
                return u != null ? u[1] : newUser(param(p, "userName"), "", "", param(p, "bindID"));
            case "UserGLogin":
                u = find("U", 2, param(p, "uName"));
                return u == null ? "-4" : u[3].isEmpty() || !u[3].equals(param(p, "password")) ? "false" : !u[11].equals("1") ? u[11] : "3G" + u[1];
            case "GetGUserDetail":
                u = user(param(p, "uId"));
                return u == null ? "]" : "[" + object("U_ID", u[1], "U_NAME", u[2], "U_REAL_NAME", u[5], "U_SEX", u[6], "U_COMPANY_ID", u[7],
                        "U_EMAIL", u[9], "U_TELEPHONE", u[10], "U_COMPANY_NAME", u[8]) + "]";
            case "InsertActiveUser":
                if (user(param(p, "userID")) == null) return "false";
                rows("active").add(new String[]{param(p, "userID"), now()});
                return "true";
            case "GetPayMenu":
                for (String id : bought(param(p, "userID"))) l.add(object("menu_id", id));
                return array(l);
            case "SaveUserMoenyInfo":
                return "" + buy(param(p, "userID"), param(p, "menuID"), param(p, "moneyPrice"), param(p, "deviceID"));
            case "InsertMenuRelativeUser": { // grants only a free menu; a paid one needs its payment recorded (SaveUserMoenyInfo) first
                String[] menu = find("M", 1, param(p, "menuid"));
                return "" + (menu != null && (menu[4].equals("0") || bought(param(p, "userid")).contains(menu[1])) && buy(param(p, "userid"), param(p, "menuid")));
            }
            case "InsertShareMenu": case "StartLogAdd": case "IdeaFeedback":
                rows("log").add(new String[]{m, p.toString(), now()});
                return "true";
            case "GetAllMenu": {
                Set<String> has = bought(param(p, "userid"));
                List<String> deps = new ArrayList<>();
                for (String[] x : menus(param(p, "AppId"))) {
                    if (!deps.contains(x[8])) deps.add(x[8]);
                    if (x[2].contains(param(p, "menuname"))) l.add(object("u_menu_id", x[1], "u_menu_name", x[2], "u_menu_detail", x[3], "u_menu_price", x[4],
                            "u_menu_image_url", base + "img/menu" + x[1] + ".png", "u_menu_enable_state", has.contains(x[1]) ? "1" : "0",
                            "u_depart_name", x[8], "u_depart_id", "" + (deps.indexOf(x[8]) + 1)));
                }
                return array(l, "]");
            }
            case "GetAppName": {
                Set<String> has = bought(param(p, "userId"));
                for (String[] x : menus(param(p, "appId"))) if (has.contains(x[1]) || x[5].equals("0")) l.add(object("U_MENU_NAME", x[2], "U_APP_ID", x[7]));
                return array(l, "]");
            }
            case "GetMenuInfo": case "GetAppMenu":
                for (String[] x : menus(param(p, "appID"))) if (m.equals("GetAppMenu") || x[6].equals(param(p, "type")))
                    l.add(object("MENU_ID", x[1], "MENU_NAME", x[2], "MENU_PRICE", x[4], "MENU_MONEYFLAG", x[5]));
                return array(l);
            case "GetMainMenuNoLogin": {
                Map<String, List<String>> groups = new LinkedHashMap<>();
                for (String[] x : menus(param(p, "appId")))
                    groups.computeIfAbsent(x[8], k -> new ArrayList<>()).add(object("menu_id", x[1], "menu_name", x[2], "menu_detail", x[3], "menu_price", x[4], "menu_type", x[6]));
                for (Map.Entry<String, List<String>> e : groups.entrySet()) l.add(object(e.getKey(), "\u0000" + array(e.getValue()), "name", e.getKey()));
                return array(l);
            }
            case "GetCloudDataByAppID":
                for (String[] x : forApp("V", param(p, "appID"))) l.add(object("versoin", x[2], "app_dataurl", expand(x[3], base)));
                return array(l);
            case "GetKaiping":
                for (String[] x : forApp("K", param(p, "appId"))) l.add(object("FIRSTPAGE_ADR", expand(x[2], base)));
                return array(l);
            case "Getadverisemnet":
                for (String[] x : forApp("A", param(p, "appID"))) l.add(object("defaultpage_adr", expand(x[2], base), "defaultpage_des", x[3], "headpage_adr", expand(x[4], base), "lock", x[5]));
                return array(l);
            case "GetSendMessage": {
                List<String[]> queued = forApp("Q", param(p, "appid"));
                for (String[] x : queued) l.add(object("message_conten", x[2]));
                rows("Q").removeAll(queued); // a message goes out once: the next poll of this app gets only newer ones
                return array(l);
            }
            case "GetNews":
                for (String[] x : forApp("N", param(p, "appID"))) l.add(object("new_title", x[2], "new_time", x[3]));
                return array(l);
            case "GetDiscoverWithDetail":
                for (String[] x : forApp("D", param(p, "appID"))) {
                    String pg = base + "Discover.aspx?App=" + encode(x[2]);
                    l.add(object("app_name", x[2], "app_des", x[3], "app_logo", expand(x[4], base), "app_url", pg + "&get=1", "app_detailurl", pg));
                }
                return array(l);
            // ---- knowledge ----
            case "SearchMedical":
                for (String[] x : rows("T")) if (x[2].contains(param(p, "MedSearch"))) l.add(object("Path", x[3], "Name", x[2]));
                return array(l);
            case "GetSearch": case "GetSearchByCate": {
                String k = param(p, m.equals("GetSearch") ? "searchKey" : "search");
                String[] gr = find("G", 1, param(p, "dirs"));
                List<String> roots = gr != null ? Arrays.asList(gr[2].split(" ")) : categories.contains(param(p, "dirs")) ? Arrays.asList(param(p, "dirs")) : null;
                for (String[] x : rows("P")) {
                    String root = x[1].split("-")[0];
                    if ((last(x[1]).contains(k) || param(p, "type").equals("1") && x[2].contains(k)) && (roots == null || roots.contains(root)))
                        l.add(object("BookName", root, "Name", x[1]));
                }
                return array(m.equals("GetSearch") ? pageOf(l, param(p, "page"), "20") : l);
            }
            case "SearchKonwledgeForPhone": { // range: 全部, or "group-section": pages of the group's roots whose section holds the word
                String k = param(p, "keyword"), rg = param(p, "range"), sect = last(rg);
                String[] gr = find("G", 1, parent(rg));
                for (String[] x : rows("P"))
                    if (any(rg) ? last(x[1]).contains(k) || x[2].contains(k) : gr != null && Arrays.asList(gr[2].split(" ")).contains(x[1].split("-")[0]) && section(x, sect).contains(k)) {
                        String c = text(x);
                        for (String s : x[2].split(";")) if (s.contains(k) && (any(rg) || s.startsWith(sect + ":"))) { c = s.replace(":", "：").replace(",", "，"); break; }
                        l.add(object("PageName", x[1], "PageTitle", highlight(last(x[1]), k), "Directory", parent(x[1]), "Content", highlight(c, k)));
                    }
                return array(pageOf(l, param(p, "pageindex"), param(p, "pagesize")));
            }
            case "GetClassify":
                for (String[] x : rows("S")) if (x[1].equals(param(p, "bookName")) && x[2].equals(param(p, "mainsymId")))
                    for (String c : x[3].split(",")) l.add(object("Id", c.split(":")[0], "Name", c.split(":")[1]));
                return array(l, "]");
            case "GetMainSymptom":
                for (String[] x : rows("S")) if (x[1].equals(param(p, "bookName"))) l.add(object("Id", x[2], "Name", x[4]));
                return array(l);
            case "GetFollowSymptom": case "GetRelatedSymptom": {
                boolean f = m.equals("GetFollowSymptom");
                List<String> ids = Arrays.asList(param(p, f ? "classifyIds" : "symptomIds").split(","));
                Set<String> near = new HashSet<>(), seen = new HashSet<>();
                for (String[] x : rows("X")) if (x[1].equals(param(p, "bookName")) && !Collections.disjoint(ids, Arrays.asList(x[3].split(",")))) near.addAll(Arrays.asList(x[3].split(",")));
                for (String[] x : rows("F")) if (x[1].equals(param(p, "bookName")) && (!f || ids.contains(x[2])))
                    for (String c : x[3].split(",")) if ((f || near.contains(c.split(":")[0])) && seen.add(c)) l.add(object("Id", c.split(":")[0], "Name", c.split(":")[1]));
                return array(l);
            }
            case "GetDeduceResult":
                for (String[] x : rows("X")) if (x[1].equals(param(p, "bookName")) && Arrays.asList(x[3].split(",")).containsAll(Arrays.asList(param(p, "symptomIds").split(","))))
                    l.add(object("Name", x[2]));
                return array(l);
            case "GetSencondByMenu":
                if (param(p, "menuType").equals("3")) { for (String c : categories) if (!c.contains("-") && !c.equals(CASES)) l.add(c); }
                else for (String[] x : children(param(p, "menuType"))) if (x[2].equals("cat")) l.add(x[0]);
                return array(quoted(l));
            case "GetTree": case "GetPagesByCat":
                for (String[] x : children(param(p, m.equals("GetTree") ? "catname" : "cateName"))) if (x[2].equals(m.equals("GetTree") ? "cat" : "page")) l.add(x[0]);
                return array(quoted(l));
            case "GetDirectorAndPageData": case "GetMainDirectoryData":
                if (p.containsKey("type")) { // LinChuangMenuTask's request (appID, type = a menu id): menu rows, the menus grouped with that menu
                    u = find("M", 1, param(p, "type"));
                    for (String[] x : menus(param(p, "appID"))) if (u != null && x != u && x[8].equals(u[8]))
                        l.add(object("MENU_ID", x[1], "MENU_NAME", x[2], "MENU_PRICE", x[4], "MENU_MONEYFLAG", x[5]));
                    return array(l);
                }
                for (String[] x : children(m.equals("GetMainDirectoryData") ? "" : param(p, "catname")))
                    if (!x[0].equals(CASES)) l.add(object("Name", x[0], "PageTitle", x[1], "Flag", x[2]));
                return array(l);
            case "GetStructElement": {
                String[] pg = page(param(p, "pageName"));
                if (pg != null) { String[] ss = pg[2].split(";"); for (int i = 0; i < ss.length; i++) {
                    List<String> e = new ArrayList<>();
                    String[] es = ss[i].substring(ss[i].indexOf(':') + 1).split(",");
                    for (int j = 0; j < es.length; j++) e.add(object("name", es[j], "eid", "e" + i + "_" + j));
                    l.add(object("name", ss[i].substring(0, ss[i].indexOf(':')), "single", array(e)));
                } }
                return array(l);
            }
            // ---- cases ----
            case "GetCaseByAppID": case "GetCase":
                for (String[] x : children(m.equals("GetCase") ? resolve(param(p, "caseName")) : CASES)) l.add(object("Name", x[0]));
                return array(l);
            case "GetCaseByPageName": case "GetZhiNanByCase":
                for (String x : related(param(p, m.equals("GetZhiNanByCase") ? "caseName" : "PageName"), m.equals("GetZhiNanByCase") ? GUIDES : CASES)) l.add(object("Name", x));
                return array(l);
            case "ScreeningCase":
                for (String[] x : children(resolve(param(p, "cataName")))) for (String[] c : rows("P"))
                    if ((c[1].equals(x[0]) || under(c[1], x[0])) && caseMatch(c, param(p, "sex"), param(p, "marriage"), param(p, "age"))) { l.add(object("Name", x[0])); break; }
                return array(l);
            case "SearchCase": {
                String root = param(p, "cataName").isEmpty() ? CASES : resolve(param(p, "cataName")), k = param(p, "searchKey");
                for (String c : categories) if (under(c, root) && last(c).contains(k)) l.add(object("Name", c, "PageTitle", last(c), "Flag", "cat"));
                for (String[] x : rows("P")) if (under(x[1], root) && (last(x[1]).contains(k) || x[2].contains(k))) l.add(object("Name", x[1], "PageTitle", last(x[1]), "Flag", "page"));
                return array(l);
            }
            case "CaseLibarySearch":
                u = (param(p, "userInfo") + "|||").split("\\|", -1); // sex|marriage|age|nation
                for (String[] x : rows("P")) if (under(x[1], CASES) && section(x, "主诉").contains(param(p, "chiefComplaint")) && section(x, "诊断").contains(param(p, "Diagnose")) && caseMatch(x, u[0], u[1], u[2]))
                    l.add(object("PageName", x[1], "PageTitle", last(x[1])));
                return array(pageOf(l, param(p, "pageindex"), param(p, "pagesize")));
            case "GetCaseReply":
                for (String[] x : rows("R")) if (x[1].equals(param(p, "caseTitle")) || x[1].equals(last(param(p, "caseTitle")))) l.add(object("user_name", x[2], "reply_time", x[3], "reply_content", x[4]));
                return array(l);
            case "CaseReply":
                if (user(param(p, "userID")) == null || param(p, "replyContent").isEmpty()) return "false";
                rows("R").add(new String[]{"R", param(p, "caseTitle"), userName(param(p, "userID")), now(), param(p, "replyContent")});
                return "true";
            // ---- community ----
            case "GetNote": {
                List<String[]> ns = new ArrayList<>(rows("O"));
                ns.sort((x, y) -> y[4].compareTo(x[4]));
                for (String[] x : pageOf(ns, param(p, "pageIndex"), "10")) {
                    int n = 0;
                    for (String[] y : rows("Y")) if (y[1].equals(x[1])) n++;
                    l.add(object("NOTE_ID", x[1], "USER_ID", x[2], "USER_IMAGE", base + "img/u" + x[2] + ".png", "USER_NAME", userName(x[2]), "NOTE_CONTENT", x[3],
                            "NOTE_TIME", x[4], "CASE_TITLE", x[5], "AGREE", x[6], "REPLY", "" + n));
                }
                return array(l);
            }
            case "Agree": case "DisAgree":
                u = find("O", 1, param(p, "note_id"));
                if (u == null) return "false";
                u[6] = "" + Math.max(0, number(u[6], 0) + (m.equals("Agree") ? 1 : -1));
                return "true";
            case "SendNote":
                if (user(param(p, "user_id")) == null || param(p, "content").isEmpty() || find("O", 1, param(p, "note_id")) != null) return "false";
                rows("O").add(new String[]{"O", param(p, "note_id"), userId(param(p, "user_id")), param(p, "content"), now(), "", "0"});
                return "true";
            case "GetReplyNote":
                for (String[] x : rows("Y")) if (x[1].equals(param(p, "note_id")))
                    l.add(object("USER_IMAGE", base + "img/u" + x[2] + ".png", "USER_NAME", userName(x[2]), "REPLY_CONTENT", x[4], "REPLY_TIME", x[5], "REPLY_USER_NAME", x[3]));
                return array(l);
            case "ReplyNote":
                if (find("O", 1, param(p, "note_id")) == null || user(param(p, "user_id")) == null || param(p, "reply_content").isEmpty()) return "false";
                rows("Y").add(new String[]{"Y", param(p, "note_id"), userId(param(p, "user_id")), param(p, "reply_user_name"), param(p, "reply_content"), now()});
                return "true";
            // ---- ICD-10 and tools ----
            case "GetICDFirstClass": case "GetICDSecondInfo": case "GetICDThreeInfo": case "GetICDFourInfo":
                for (String[] x : rows("I")) if (x[2].equals(m.equals("GetICDFirstClass") ? "-" : param(p, "code"))) l.add(object("Id", x[1], "Name", x[3]));
                return array(l);
            case "GetICDFirstNo": case "GetICDThreeNo":
                u = find("I", 1, param(p, "code"));
                if (u != null && !u[4].isEmpty()) for (String e : u[4].split(";")) l.add(object("Id", e.split(":")[0], "Name", e.split(":")[1]));
                return array(l);
            case "SearcgICD": {
                String k = param(p, "searchICD").toUpperCase();
                for (String[] x : rows("I")) if (!k.isEmpty() && (x[1].contains(k) || x[3].contains(k))) l.add(object("Id", x[1], "Name", x[3]));
                return array(l);
            }
            case "GetMedialToolList": case "GetMedialToolsByChangYong":
                for (String[] x : rows("T")) if (m.equals("GetMedialToolList") ? x[1].equals(param(p, "medicalToolName")) : x[4].equals("1")) l.add(object("name", x[2], "address", x[3]));
                return array(l);
        }
        return null;
    }

    String userJson(String[] u) { return object("user_id", u[1], "user_name", u[2], "user_pwd", u[3], "user_pa", u[4]); }
    static String param(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v; }
    static String expand(String s, String base) { return s.startsWith("~/") ? base + s.substring(2) : s; }
    static String encode(String s) { try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new RuntimeException(e); } }
    static String decode(String s) { try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; } }
    static String escape(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    static String unescape(String s) {
        Matcher m = Pattern.compile("&(#x?)?(\\w+);").matcher(s);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String e = m.group(2), r = m.group(1) != null ? new String(Character.toChars(Integer.parseInt(e, m.group(1).length() > 1 ? 16 : 10)))
                    : e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("quot") ? "\"" : e.equals("apos") ? "'" : e.equals("amp") ? "&" : m.group();
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        return m.appendTail(b).toString();
    }

    // ---- HTTP ----
    static final Pattern BODY = Pattern.compile("<(?:[\\w.-]+:)?Body[^>]*>\\s*<(?:[\\w.-]+:)?(\\w+)[^>]*?(/?)>(.*)", Pattern.DOTALL),
            PARAM = Pattern.compile("<(?:[\\w.-]+:)?(\\w+)([^>]*?)(?:/>|>(.*?)</(?:[\\w.-]+:)?\\1\\s*>)", Pattern.DOTALL);

    void handle(HttpExchange x) throws IOException {
        String host = x.getRequestHeaders().getFirst("Host"), path = x.getRequestURI().getPath();
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/CDSS_COMMON/";
        String rel = path.contains("/CDSS_COMMON/") ? path.substring(path.indexOf("/CDSS_COMMON/") + 13) : path.substring(1);
        Map<String, String> qs = new HashMap<>();
        if (x.getRequestURI().getRawQuery() != null) for (String kv : x.getRequestURI().getRawQuery().split("&"))
            qs.put(decode(kv.split("=", 2)[0]), kv.contains("=") ? decode(kv.split("=", 2)[1]) : "");
        String[] r;
        if (x.getRequestMethod().equals("POST") && rel.endsWith(".asmx")) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            InputStream in = x.getRequestBody();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
            Matcher m = BODY.matcher(bo.toString("UTF-8"));
            Map<String, String> p = new HashMap<>();
            String res = null, name = m.find() ? m.group(1) : "?";
            if (!name.equals("?")) {
                if (m.group(2).isEmpty()) {
                    String in2 = m.group(3);
                    Matcher pm = PARAM.matcher(in2.substring(0, Math.max(0, in2.lastIndexOf("</"))));
                    while (pm.find()) p.put(pm.group(1), pm.group(3) == null || pm.group(2).contains("nil=\"true\"") ? "" : unescape(pm.group(3).trim()));
                }
                res = call(name, p, base);
            }
            String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                    + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
            send(x, res == null ? 500 : 200, "text/xml; charset=utf-8", (env + (res == null
                    ? "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown method " + escape(name) + "</faultstring></soap:Fault>"
                    : "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + escape(res) + "</" + name + "Result></" + name + "Response>")
                    + "</soap:Body></soap:Envelope>").getBytes("UTF-8"));
        } else if (rel.endsWith(".ashx") || rel.equals("Default.aspx")) {
            String n = rel.equals("Default.aspx") ? param(qs, "Page") : decode(rel.substring(0, rel.length() - 5));
            r = page(n);
            if (r == null && (r = find("N", 2, n)) != null) { html(x, n, "<h3>" + escape(n) + "</h3><p>" + escape(r[3]) + "</p><p>" + escape(r[4]) + "</p>"); return; }
            if (r == null) { notFound(x); return; }
            StringBuilder b = new StringBuilder("<div id=\"d0\">");
            String[] ss = r[2].split(";");
            for (int i = 0; i < ss.length; i++) {
                String[] es = ss[i].substring(ss[i].indexOf(':') + 1).split(",");
                b.append("<h3>").append(escape(ss[i].substring(0, ss[i].indexOf(':')))).append("</h3><p>");
                for (int j = 0; j < es.length; j++) b.append(j > 0 ? "，" : "").append("<span id=\"e").append(i).append('_').append(j).append("\">").append(escape(es[j])).append("</span>");
                b.append("</p>");
            }
            html(x, last(r[1]), b.append("<img src=\"img/").append(encode(last(r[1]))).append(".png\"></div>").toString());
        } else if (rel.startsWith("MedicineCalculateTools/") && (r = find("T", 3, rel.substring(23))) != null) {
            StringBuilder b = new StringBuilder("<h3>" + escape(r[2]) + "</h3>"), v = new StringBuilder();
            for (String in : r[5].split(",")) {
                String id = in.substring(in.indexOf(':') + 1);
                b.append("<p>").append(escape(in.substring(0, in.indexOf(':')))).append(" <input id=\"").append(id).append("\" type=\"number\"></p>");
                v.append("var ").append(id).append("=+document.getElementById('").append(id).append("').value;");
            }
            html(x, r[2], b + "<button onclick=\"c()\">计算</button><p id=\"r\"></p><script>function c(){" + v
                    + "document.getElementById('r').innerHTML='结果：'+Math.round((" + r[6] + ")*100)/100}</script>");
        } else if (rel.startsWith("img/") || rel.startsWith("Logo/")) {
            send(x, 200, "image/png", png(rel.hashCode() & 0x7f7f7f | 0x404040));
        } else if (rel.startsWith("update/") && !rows("L").isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (String[] l : rows("L")) b.append(l[1]).append("\r\n");
            send(x, 200, "text/plain; charset=gb2312", b.toString().getBytes("GB2312"));
        } else if (rel.equals("Discover.aspx") && (r = find("D", 2, param(qs, "App"))) != null) {
            html(x, r[2], "<h3>" + escape(r[2]) + "</h3><img src=\"" + expand(r[4], base) + "\"><p>" + escape(r[3]) + "</p>" + (qs.containsKey("get") ? "<p>暂无安装包</p>" : ""));
        } else if ((r = find("W", 1, rel)) != null) {
            html(x, r[1], r[2]);
        } else notFound(x);
    }

    static void notFound(HttpExchange x) throws IOException { send(x, 404, "text/plain", "not found".getBytes()); }
    static void html(HttpExchange x, String title, String body) throws IOException {
        send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + escape(title) + "</title><script>function $(s){var e=document.querySelector(s);return{children:function(f){var c=e&&e.firstElementChild,"
                + "n=!c?0:f.indexOf(':not(br)')<0?1:c.querySelectorAll(':not(br)').length;return{length:n,remove:function(){if(c)e.removeChild(c)}}}}}"
                + "</script></head><body>" + body + "</body></html>").getBytes("UTF-8"));
    }
    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < 32; y++) { z.write(0); for (int i = 0; i < 32; i++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); } }
        z.close();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }
    static void chunk(ByteArrayOutputStream o, String t, byte[] b) throws IOException {
        DataOutputStream d = new DataOutputStream(o);
        CRC32 c = new CRC32();
        c.update(t.getBytes("ASCII"));
        c.update(b);
        d.writeInt(b.length);
        d.writeBytes(t);
        d.write(b);
        d.writeInt((int) c.getValue());
    }

    // ---- message socket: "Login,<user id>" registers, "Logout,<host>" leaves, anything else goes to the other clients, "\0"-ended ----
    void accept() {
        while (!messageSocket.isClosed()) try {
            Socket s = messageSocket.accept();
            synchronized (clients) { clients.put(s, ""); }
            Thread t = new Thread(() -> serve(s));
            t.setDaemon(true);
            t.start();
        } catch (IOException e) { }
    }

    void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) > 0; )
                for (String m : new String(b, 0, n, "UTF-8").split("[\\x00\\n]")) {
                    if (m.trim().isEmpty()) continue;
                    if (m.startsWith("Logout,")) return;
                    if (m.startsWith("Login,")) synchronized (clients) { clients.put(s, m.substring(6)); }
                    else synchronized (clients) {
                        for (Socket c : clients.keySet()) if (c != s) try { c.getOutputStream().write((m + "\0").getBytes("UTF-8")); } catch (IOException e) { }
                    }
                }
        } catch (IOException e) {
        } finally {
            synchronized (clients) { clients.remove(s); }
            try { s.close(); } catch (IOException e) { }
        }
    }
}
