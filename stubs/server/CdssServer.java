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
    final Map<String, List<String[]>> d = new HashMap<>();
    final List<String> cats = new ArrayList<>();
    final Map<Socket, String> clients = new LinkedHashMap<>();
    HttpServer http;
    ServerSocket msg;

    public int port() { return http.getAddress().getPort(); }
    public int msgPort() { return msg == null ? -1 : msg.getLocalPort(); }

    public void stop() {
        http.stop(0);
        try { if (msg != null) msg.close(); } catch (IOException e) { }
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
            s.msg = new ServerSocket(msgPort, 50, InetAddress.getLoopbackAddress());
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
            r(x[0]).add(x);
            if (x[0].equals("P")) for (int i = x[1].indexOf('-'); i > 0; i = x[1].indexOf('-', i + 1))
                if (!cats.contains(x[1].substring(0, i))) cats.add(x[1].substring(0, i));
        }
        r.close();
    }

    List<String[]> r(String t) { return d.computeIfAbsent(t, k -> new ArrayList<>()); }
    String[] find(String t, int i, String v) { for (String[] x : r(t)) if (x[i].equals(v)) return x; return null; }
    static String last(String p) { return p.substring(p.lastIndexOf('-') + 1); }
    static String parent(String p) { int i = p.lastIndexOf('-'); return i < 0 ? "" : p.substring(0, i); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String uid(String s) { return s.startsWith("3G") ? s.substring(2) : s; }
    String[] user(String id) { return find("U", 1, uid(id)); }
    String uname(String id) { String[] u = user(id); return u == null ? id : u[5]; }
    String[] page(String n) { String[] p = find("P", 1, n); if (p == null) for (String[] x : r("P")) if (last(x[1]).equals(n)) return x; return p == null && n.contains("_") ? page(n.substring(n.indexOf('_') + 1)) : p; }
    String resolve(String n) { if (cats.contains(n) || find("P", 1, n) != null) return n; for (String c : cats) if (last(c).equals(n)) return c; return n; }
    String text(String[] p) { return p[2].replace(":", "：").replace(",", "，").replace(";", "；"); }
    String sec(String[] p, String h) { for (String s : p[2].split(";")) if (s.startsWith(h + ":")) return s.substring(h.length() + 1); return ""; }
    boolean under(String path, String root) { return path.startsWith(root + "-"); }

    /** Children of a category: rows {path, title, "cat"|"page"}. */
    List<String[]> children(String n) {
        List<String[]> l = new ArrayList<>();
        for (String c : cats) if (parent(c).equals(n)) l.add(new String[]{c, last(c), "cat"});
        for (String[] p : r("P")) if (parent(p[1]).equals(n)) l.add(new String[]{p[1], last(p[1]), "page"});
        return l;
    }

    /** Pages under root whose path holds a part of name (last part first) or, for a case page, its diagnosis. */
    List<String> related(String name, String root) {
        List<String> keys = new ArrayList<>(Arrays.asList(name.split("-")));
        Collections.reverse(keys);
        String[] pg = page(name);
        if (pg != null) keys.addAll(Arrays.asList(sec(pg, "诊断").split(",")));
        for (String k : keys) {
            List<String> l = new ArrayList<>();
            for (String[] p : r("P")) if (!k.isEmpty() && under(p[1], root) && p[1].substring(root.length()).contains(k)) l.add(p[1]);
            if (!l.isEmpty()) return l;
        }
        return new ArrayList<>();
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
        for (String[] m : r("M")) if (m[7].equals(app)) l.add(m);
        return l.isEmpty() ? r("M") : l;
    }
    Set<String> bought(String u) { Set<String> s = new LinkedHashSet<>(); for (String[] b : r("B")) if (b[1].equals(uid(u))) s.add(b[2]); return s; }
    boolean buy(String u, String m, String... more) {
        if (user(u) == null || find("M", 1, m) == null) return false;
        if (!bought(u).contains(m)) r("B").add(new String[]{"B", uid(u), m, String.join(",", more)});
        return true;
    }
    String newUser(String name, String pwd, String pa, String bind) {
        int id = 10000;
        for (String[] u : r("U")) id = Math.max(id, Integer.parseInt(u[1]));
        r("U").add(new String[]{"U", "" + (id + 1), name, pwd, pa, name, "", "", "", "", "", "1", bind});
        return "" + (id + 1);
    }

    // ---- JSON ----
    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray())
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < ' ') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        return b.append('"').toString();
    }
    static String o(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "," : "").append(q(kv[i])).append(':').append(kv[i + 1].startsWith("\u0000") ? kv[i + 1].substring(1) : q(kv[i + 1]));
        return b.append('}').toString();
    }
    static String a(List<String> l) { return "[" + String.join(",", l) + "]"; }
    static String a(List<String> l, String empty) { return l.isEmpty() ? empty : a(l); }
    static List<String> strs(List<String> l) { List<String> r = new ArrayList<>(); for (String s : l) r.add(q(s)); return r; }
    static <T> List<T> page(List<T> l, String idx, String size) {
        int n = num(size, 10), from = Math.max(0, (num(idx, 1) - 1) * n);
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + n));
    }
    static int num(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; } }
    static String hl(String s, String k) { return k.isEmpty() ? s : s.replace(k, "<font color=\"red\">" + k + "</font>"); }

    // ---- SOAP methods: the text of <MethodResult>, or null for an unknown method ----
    synchronized String call(String m, Map<String, String> p, String base) {
        List<String> l = new ArrayList<>();
        String[] u;
        switch (m) {
            case "Login":
                u = find("U", 2, g(p, "userName"));
                return u != null && !u[3].isEmpty() && u[3].equals(g(p, "userPwd")) ? "[" + userJson(u) + "]" : "[]";
            case "UserInternalRegister":
                if (find("U", 2, g(p, "userName")) != null) return "0";
                if (g(p, "userName").isEmpty() || g(p, "userPwd").isEmpty()) return "anyType{}";
                return "[" + userJson(user(newUser(g(p, "userName"), g(p, "userPwd"), g(p, "userPA"), ""))) + "]";
            case "ResetPwd":
                u = find("U", 2, g(p, "username"));
                if (u == null || !u[4].equals(g(p, "pa")) || g(p, "pwd").isEmpty()) return "false";
                u[3] = g(p, "pwd");
                return "true";
            case "GetUserInfoByBindID":
                for (String[] x : r("U")) if (!g(p, "bindID").isEmpty() && x[12].equals(g(p, "bindID"))) l.add(o("user_id", x[1]));
                return a(l);
            case "UserRegister":
                u = g(p, "bindID").isEmpty() ? null : find("U", 12, g(p, "bindID"));
                return u != null ? u[1] : newUser(g(p, "userName"), "", "", g(p, "bindID"));
            case "UserGLogin":
                u = find("U", 2, g(p, "uName"));
                return u == null ? "-4" : u[3].isEmpty() || !u[3].equals(g(p, "password")) ? "false" : !u[11].equals("1") ? u[11] : "3G" + u[1];
            case "GetGUserDetail":
                u = user(g(p, "uId"));
                return u == null ? "]" : "[" + o("U_ID", u[1], "U_NAME", u[2], "U_REAL_NAME", u[5], "U_SEX", u[6], "U_COMPANY_ID", u[7],
                        "U_EMAIL", u[9], "U_TELEPHONE", u[10], "U_COMPANY_NAME", u[8]) + "]";
            case "InsertActiveUser":
                if (user(g(p, "userID")) == null) return "false";
                r("active").add(new String[]{g(p, "userID"), now()});
                return "true";
            case "GetPayMenu":
                for (String id : bought(g(p, "userID"))) l.add(o("menu_id", id));
                return a(l);
            case "SaveUserMoenyInfo":
                return "" + buy(g(p, "userID"), g(p, "menuID"), g(p, "moneyPrice"), g(p, "deviceID"));
            case "InsertMenuRelativeUser":
                return "" + buy(g(p, "userid"), g(p, "menuid"));
            case "InsertShareMenu": case "StartLogAdd": case "IdeaFeedback":
                r("log").add(new String[]{m, p.toString(), now()});
                return "true";
            case "GetAllMenu": {
                Set<String> has = bought(g(p, "userid"));
                List<String> deps = new ArrayList<>();
                for (String[] x : menus(g(p, "AppId"))) {
                    if (!deps.contains(x[8])) deps.add(x[8]);
                    if (x[2].contains(g(p, "menuname"))) l.add(o("u_menu_id", x[1], "u_menu_name", x[2], "u_menu_detail", x[3], "u_menu_price", x[4],
                            "u_menu_image_url", base + "img/menu" + x[1] + ".png", "u_menu_enable_state", has.contains(x[1]) ? "1" : "0",
                            "u_depart_name", x[8], "u_depart_id", "" + (deps.indexOf(x[8]) + 1)));
                }
                return a(l, "]");
            }
            case "GetAppName": {
                Set<String> has = bought(g(p, "userId"));
                for (String[] x : menus(g(p, "appId"))) if (has.contains(x[1]) || x[5].equals("0")) l.add(o("U_MENU_NAME", x[2], "U_APP_ID", x[7]));
                return a(l, "]");
            }
            case "GetMenuInfo": case "GetAppMenu":
                for (String[] x : menus(g(p, "appID"))) if (m.equals("GetAppMenu") || x[6].equals(g(p, "type")))
                    l.add(o("MENU_ID", x[1], "MENU_NAME", x[2], "MENU_PRICE", x[4], "MENU_MONEYFLAG", x[5]));
                return a(l);
            case "GetMainMenuNoLogin": {
                Map<String, List<String>> g = new LinkedHashMap<>();
                for (String[] x : menus(g(p, "appId")))
                    g.computeIfAbsent(x[8], k -> new ArrayList<>()).add(o("menu_id", x[1], "menu_name", x[2], "menu_detail", x[3], "menu_price", x[4], "menu_type", x[6]));
                for (Map.Entry<String, List<String>> e : g.entrySet()) l.add(o(e.getKey(), "\u0000" + a(e.getValue()), "name", e.getKey()));
                return a(l);
            }
            case "GetCloudDataByAppID":
                for (String[] x : r("V")) l.add(o("versoin", x[1], "app_dataurl", ex(x[2], base)));
                return a(l);
            case "GetKaiping":
                for (String[] x : r("K")) l.add(o("FIRSTPAGE_ADR", ex(x[1], base)));
                return a(l);
            case "Getadverisemnet":
                for (String[] x : r("A")) l.add(o("defaultpage_adr", ex(x[1], base), "defaultpage_des", x[2], "headpage_adr", ex(x[3], base), "lock", x[4]));
                return a(l);
            case "GetSendMessage":
                for (String[] x : r("Q")) l.add(o("message_conten", x[1]));
                return a(l);
            case "GetNews":
                for (String[] x : r("N")) l.add(o("new_title", x[1], "new_time", x[2]));
                return a(l);
            case "GetDiscoverWithDetail":
                for (String[] x : r("D")) {
                    String pg = base + "Discover.aspx?App=" + enc(x[1]);
                    l.add(o("app_name", x[1], "app_des", x[2], "app_logo", ex(x[3], base), "app_url", pg + "&get=1", "app_detailurl", pg));
                }
                return a(l);
            // ---- knowledge ----
            case "GetSearch": case "GetSearchByCate": case "SearchMedical": {
                String k = g(p, m.equals("GetSearch") ? "searchKey" : m.equals("SearchMedical") ? "MedSearch" : "search");
                String[] gr = find("G", 1, g(p, "dirs"));
                List<String> roots = gr != null ? Arrays.asList(gr[2].split(" ")) : cats.contains(g(p, "dirs")) ? Arrays.asList(g(p, "dirs")) : null;
                for (String[] x : r("P")) {
                    String root = x[1].split("-")[0];
                    if ((last(x[1]).contains(k) || g(p, "type").equals("1") && x[2].contains(k)) && (roots == null || roots.contains(root)))
                        l.add(m.equals("SearchMedical") ? o("Path", parent(x[1]), "Name", x[1]) : o("BookName", root, "Name", x[1]));
                }
                return a(m.equals("GetSearch") ? page(l, g(p, "page"), "20") : l);
            }
            case "SearchKonwledgeForPhone": {
                String k = g(p, "keyword"), rg = g(p, "range");
                for (String[] x : r("P"))
                    if ((last(x[1]).contains(k) || x[2].contains(k)) && (any(rg) || under(x[1], rg) || x[1].equals(rg))) {
                        String c = text(x);
                        for (String s : x[2].split(";")) if (s.contains(k)) { c = s.replace(":", "：").replace(",", "，"); break; }
                        l.add(o("PageName", x[1], "PageTitle", hl(last(x[1]), k), "Directory", parent(x[1]), "Content", hl(c, k)));
                    }
                return a(page(l, g(p, "pageindex"), g(p, "pagesize")));
            }
            case "GetClassify":
                for (String[] x : r("S")) if (x[1].equals(g(p, "bookName")) && x[2].equals(g(p, "mainsymId")))
                    for (String c : x[3].split(",")) l.add(o("Id", c.split(":")[0], "Name", c.split(":")[1]));
                return a(l, "]");
            case "GetMainSymptom":
                for (String[] x : r("S")) if (x[1].equals(g(p, "bookName"))) l.add(o("Id", x[2], "Name", x[4]));
                return a(l);
            case "GetFollowSymptom": case "GetRelatedSymptom": {
                boolean f = m.equals("GetFollowSymptom");
                List<String> ids = Arrays.asList(g(p, f ? "classifyIds" : "symptomIds").split(","));
                Set<String> near = new HashSet<>(), seen = new HashSet<>();
                for (String[] x : r("X")) if (x[1].equals(g(p, "bookName")) && !Collections.disjoint(ids, Arrays.asList(x[3].split(",")))) near.addAll(Arrays.asList(x[3].split(",")));
                for (String[] x : r("F")) if (x[1].equals(g(p, "bookName")) && (!f || ids.contains(x[2])))
                    for (String c : x[3].split(",")) if ((f || near.contains(c.split(":")[0])) && seen.add(c)) l.add(o("Id", c.split(":")[0], "Name", c.split(":")[1]));
                return a(l);
            }
            case "GetDeduceResult":
                for (String[] x : r("X")) if (x[1].equals(g(p, "bookName")) && Arrays.asList(x[3].split(",")).containsAll(Arrays.asList(g(p, "symptomIds").split(","))))
                    l.add(o("Name", x[2]));
                return a(l);
            case "GetSencondByMenu":
                if (g(p, "menuType").equals("3")) { for (String c : cats) if (!c.contains("-") && !c.equals(CASES)) l.add(c); }
                else for (String[] x : children(g(p, "menuType"))) if (x[2].equals("cat")) l.add(x[0]);
                return a(strs(l));
            case "GetTree": case "GetPagesByCat":
                for (String[] x : children(g(p, m.equals("GetTree") ? "catname" : "cateName"))) if (x[2].equals(m.equals("GetTree") ? "cat" : "page")) l.add(x[0]);
                return a(strs(l));
            case "GetDirectorAndPageData": case "GetMainDirectoryData":
                if (p.containsKey("type")) { // LinChuangMenuTask's request (appID, type = a menu id): menu rows, the menus grouped with that menu
                    u = find("M", 1, g(p, "type"));
                    for (String[] x : menus(g(p, "appID"))) if (u != null && x != u && x[8].equals(u[8]))
                        l.add(o("MENU_ID", x[1], "MENU_NAME", x[2], "MENU_PRICE", x[4], "MENU_MONEYFLAG", x[5]));
                    return a(l);
                }
                for (String[] x : children(m.equals("GetMainDirectoryData") ? "" : g(p, "catname")))
                    if (!x[0].equals(CASES)) l.add(o("Name", x[0], "PageTitle", x[1], "Flag", x[2]));
                return a(l);
            case "GetStructElement": {
                String[] pg = page(g(p, "pageName"));
                if (pg != null) { String[] ss = pg[2].split(";"); for (int i = 0; i < ss.length; i++) {
                    List<String> e = new ArrayList<>();
                    String[] es = ss[i].substring(ss[i].indexOf(':') + 1).split(",");
                    for (int j = 0; j < es.length; j++) e.add(o("name", es[j], "eid", "e" + i + "_" + j));
                    l.add(o("name", ss[i].substring(0, ss[i].indexOf(':')), "single", a(e)));
                } }
                return a(l);
            }
            // ---- cases ----
            case "GetCaseByAppID": case "GetCase":
                for (String[] x : children(m.equals("GetCase") ? resolve(g(p, "caseName")) : CASES)) l.add(o("Name", x[0]));
                return a(l);
            case "GetCaseByPageName": case "GetZhiNanByCase":
                for (String x : related(g(p, m.equals("GetZhiNanByCase") ? "caseName" : "PageName"), m.equals("GetZhiNanByCase") ? GUIDES : CASES)) l.add(o("Name", x));
                return a(l);
            case "ScreeningCase":
                for (String[] x : children(resolve(g(p, "cataName")))) for (String[] c : r("P"))
                    if ((c[1].equals(x[0]) || under(c[1], x[0])) && caseMatch(c, g(p, "sex"), g(p, "marriage"), g(p, "age"))) { l.add(o("Name", x[0])); break; }
                return a(l);
            case "SearchCase": {
                String root = g(p, "cataName").isEmpty() ? CASES : resolve(g(p, "cataName")), k = g(p, "searchKey");
                for (String c : cats) if (under(c, root) && last(c).contains(k)) l.add(o("Name", c, "PageTitle", last(c), "Flag", "cat"));
                for (String[] x : r("P")) if (under(x[1], root) && (last(x[1]).contains(k) || x[2].contains(k))) l.add(o("Name", x[1], "PageTitle", last(x[1]), "Flag", "page"));
                return a(l);
            }
            case "CaseLibarySearch":
                u = (g(p, "userInfo") + "|||").split("\\|", -1); // sex|marriage|age|nation
                for (String[] x : r("P")) if (under(x[1], CASES) && sec(x, "主诉").contains(g(p, "chiefComplaint")) && sec(x, "诊断").contains(g(p, "Diagnose")) && caseMatch(x, u[0], u[1], u[2]))
                    l.add(o("PageName", x[1], "PageTitle", last(x[1])));
                return a(page(l, g(p, "pageindex"), g(p, "pagesize")));
            case "GetCaseReply":
                for (String[] x : r("R")) if (x[1].equals(g(p, "caseTitle")) || x[1].equals(last(g(p, "caseTitle")))) l.add(o("user_name", x[2], "reply_time", x[3], "reply_content", x[4]));
                return a(l);
            case "CaseReply":
                if (user(g(p, "userID")) == null || g(p, "replyContent").isEmpty()) return "false";
                r("R").add(new String[]{"R", g(p, "caseTitle"), uname(g(p, "userID")), now(), g(p, "replyContent")});
                return "true";
            // ---- community ----
            case "GetNote": {
                List<String[]> ns = new ArrayList<>(r("O"));
                ns.sort((x, y) -> y[4].compareTo(x[4]));
                for (String[] x : page(ns, g(p, "pageIndex"), "10")) {
                    int n = 0;
                    for (String[] y : r("Y")) if (y[1].equals(x[1])) n++;
                    l.add(o("NOTE_ID", x[1], "USER_ID", x[2], "USER_IMAGE", base + "img/u" + x[2] + ".png", "USER_NAME", uname(x[2]), "NOTE_CONTENT", x[3],
                            "NOTE_TIME", x[4], "CASE_TITLE", x[5], "AGREE", x[6], "REPLY", "" + n));
                }
                return a(l);
            }
            case "Agree": case "DisAgree":
                u = find("O", 1, g(p, "note_id"));
                if (u == null) return "false";
                u[6] = "" + Math.max(0, num(u[6], 0) + (m.equals("Agree") ? 1 : -1));
                return "true";
            case "SendNote":
                if (user(g(p, "user_id")) == null || g(p, "content").isEmpty() || find("O", 1, g(p, "note_id")) != null) return "false";
                r("O").add(new String[]{"O", g(p, "note_id"), uid(g(p, "user_id")), g(p, "content"), now(), "", "0"});
                return "true";
            case "GetReplyNote":
                for (String[] x : r("Y")) if (x[1].equals(g(p, "note_id")))
                    l.add(o("USER_IMAGE", base + "img/u" + x[2] + ".png", "USER_NAME", uname(x[2]), "REPLY_CONTENT", x[4], "REPLY_TIME", x[5], "REPLY_USER_NAME", x[3]));
                return a(l);
            case "ReplyNote":
                if (find("O", 1, g(p, "note_id")) == null || user(g(p, "user_id")) == null || g(p, "reply_content").isEmpty()) return "false";
                r("Y").add(new String[]{"Y", g(p, "note_id"), uid(g(p, "user_id")), g(p, "reply_user_name"), g(p, "reply_content"), now()});
                return "true";
            // ---- ICD-10 and tools ----
            case "GetICDFirstClass": case "GetICDSecondInfo": case "GetICDThreeInfo": case "GetICDFourInfo":
                for (String[] x : r("I")) if (x[2].equals(m.equals("GetICDFirstClass") ? "-" : g(p, "code"))) l.add(o("Id", x[1], "Name", x[3]));
                return a(l);
            case "GetICDFirstNo": case "GetICDThreeNo":
                u = find("I", 1, g(p, "code"));
                if (u != null && !u[4].isEmpty()) for (String e : u[4].split(";")) l.add(o("Id", e.split(":")[0], "Name", e.split(":")[1]));
                return a(l);
            case "SearcgICD": {
                String k = g(p, "searchICD").toUpperCase();
                for (String[] x : r("I")) if (!k.isEmpty() && (x[1].contains(k) || x[3].contains(k))) l.add(o("Id", x[1], "Name", x[3]));
                return a(l);
            }
            case "GetMedialToolList": case "GetMedialToolsByChangYong":
                for (String[] x : r("T")) if (m.equals("GetMedialToolList") ? x[1].equals(g(p, "medicalToolName")) : x[4].equals("1")) l.add(o("name", x[2], "address", x[3]));
                return a(l);
        }
        return null;
    }

    String userJson(String[] u) { return o("user_id", u[1], "user_name", u[2], "user_pwd", u[3], "user_pa", u[4]); }
    static String g(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v; }
    static String ex(String s, String base) { return s.startsWith("~/") ? base + s.substring(2) : s; }
    static String enc(String s) { try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new RuntimeException(e); } }
    static String dec(String s) { try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; } }
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    static String unesc(String s) {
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
            qs.put(dec(kv.split("=", 2)[0]), kv.contains("=") ? dec(kv.split("=", 2)[1]) : "");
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
                    while (pm.find()) p.put(pm.group(1), pm.group(3) == null || pm.group(2).contains("nil=\"true\"") ? "" : unesc(pm.group(3).trim()));
                }
                res = call(name, p, base);
            }
            String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                    + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
            send(x, res == null ? 500 : 200, "text/xml; charset=utf-8", (env + (res == null
                    ? "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown method " + esc(name) + "</faultstring></soap:Fault>"
                    : "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + esc(res) + "</" + name + "Result></" + name + "Response>")
                    + "</soap:Body></soap:Envelope>").getBytes("UTF-8"));
        } else if (rel.endsWith(".ashx") || rel.equals("Default.aspx")) {
            String n = rel.equals("Default.aspx") ? g(qs, "Page") : dec(rel.substring(0, rel.length() - 5));
            r = page(n);
            if (r == null) { notFound(x); return; }
            StringBuilder b = new StringBuilder("<div id=\"d0\">");
            String[] ss = r[2].split(";");
            for (int i = 0; i < ss.length; i++) {
                String[] es = ss[i].substring(ss[i].indexOf(':') + 1).split(",");
                b.append("<h3>").append(esc(ss[i].substring(0, ss[i].indexOf(':')))).append("</h3><p>");
                for (int j = 0; j < es.length; j++) b.append(j > 0 ? "，" : "").append("<span id=\"e").append(i).append('_').append(j).append("\">").append(esc(es[j])).append("</span>");
                b.append("</p>");
            }
            html(x, last(r[1]), b.append("<img src=\"img/").append(enc(last(r[1]))).append(".png\"></div>").toString());
        } else if (rel.startsWith("MedicineCalculateTools/") && (r = find("T", 3, rel.substring(23))) != null) {
            StringBuilder b = new StringBuilder("<h3>" + esc(r[2]) + "</h3>"), v = new StringBuilder();
            for (String in : r[5].split(",")) {
                String id = in.substring(in.indexOf(':') + 1);
                b.append("<p>").append(esc(in.substring(0, in.indexOf(':')))).append(" <input id=\"").append(id).append("\" type=\"number\"></p>");
                v.append("var ").append(id).append("=+document.getElementById('").append(id).append("').value;");
            }
            html(x, r[2], b + "<button onclick=\"c()\">计算</button><p id=\"r\"></p><script>function c(){" + v
                    + "document.getElementById('r').innerHTML='结果：'+Math.round((" + r[6] + ")*100)/100}</script>");
        } else if (rel.startsWith("img/") || rel.startsWith("Logo/")) {
            send(x, 200, "image/png", png(rel.hashCode() & 0x7f7f7f | 0x404040));
        } else if (rel.startsWith("update/") && !r("L").isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (String[] l : r("L")) b.append(l[1]).append("\r\n");
            send(x, 200, "text/plain; charset=gb2312", b.toString().getBytes("GB2312"));
        } else if (rel.equals("Discover.aspx") && (r = find("D", 1, g(qs, "App"))) != null) {
            html(x, r[1], "<h3>" + esc(r[1]) + "</h3><img src=\"" + ex(r[3], base) + "\"><p>" + esc(r[2]) + "</p>" + (qs.containsKey("get") ? "<p>暂无安装包</p>" : ""));
        } else if ((r = find("W", 1, rel)) != null) {
            html(x, r[1], r[2]);
        } else notFound(x);
    }

    static void notFound(HttpExchange x) throws IOException { send(x, 404, "text/plain", "not found".getBytes()); }
    static void html(HttpExchange x, String title, String body) throws IOException {
        send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title><script>function $(s){var e=document.querySelector(s);return{children:function(f){var c=e&&e.firstElementChild,"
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
        while (!msg.isClosed()) try {
            Socket s = msg.accept();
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
