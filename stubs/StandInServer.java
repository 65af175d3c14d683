/*
 * Stand-in for the community web server (not available), JDK only. StandInServer.main starts one
 * HttpServer on 127.0.0.1 (port from the first argument, default 8080) with the community part
 * below and the BD-Live/trailer/update part of BdLiveStandIn. Everything is kept in memory while it
 * runs: accounts (password as the MD5 the client sends), sessions, captchas, entries, replies,
 * ratings, friends, groups and notifications.
 *
 * Protocol (what DataAccessController, SessionManager and HttpFormClient send and parse): forms are
 * posted x-www-form-urlencoded; every text reply is URL-encoded as a whole (the client URL-decodes
 * it) and reads "<code>[:<message>]\n<body>", 140 meaning success. Session calls carry PHPSESSID
 * and SALT and get a 3-character session status first: 001 ok, 002 expired (unknown session, or a
 * SALT that is not md5(salt + (seed + k*step)) for one of the next 32 k; the client then logs in
 * again), 005 client outdated (see BdLiveStandIn.clientOutdated). Map bodies are "KEY:VALUE"
 * lines, text fields are escaped as [colon] [comma] [newline].
 *
 *   login.php (username, userPWD, DISCID)   map PHPSESSID, SEED, STEP, SALT, and
 *                                           SUBSCRIBE_TO_DISCS:<DISCID> the first time on a disc
 *   register.php (username, userPWD, userMAIL, CAPTCHA = md5 of the code, PHPSESSID = captcha id,
 *                 SUBSCRIBE_TO_LETTER, SUBSCRIBE_TO_DISCS, DISCID)   300 name taken, 350 bad code
 *   captcha.php                             PNG of a new code, cookie PHPSESSID = captcha id
 *   forgotpassword.php (userMAIL)           new password, "mailed" to this program's output
 *   logout.php, updateprofile.php (userPWD, newPWD or userMAIL)   320 wrong password
 *   email_letter_discs.php ACTION=GET       "SUBSCRIBE_TO_LETTER,<0/1>,<disc>,<0/1>..." (no newline)
 *                          ACTION=UPDATE    updates = "KEY,v,KEY,v..."
 *   listtopics.php (page, pagelen, entryscope 0 public / 1 shared with me / 2 mine, Q, SORTEDBY 1
 *                   = best rated else newest, meta)   METAINF COUNT ENDMETA LISTENTRIES
 *                   "<id>:<title>,<user>,<scope>,<score or -1>,<date>,5,<editable: own entry listed
 *                   as mine>,<rank>,1" ENTRIESEND;  newpvtcount=1: count of unread shared entries
 *   getentry.php (entryid: the script | replyid: the reply text), postnewtopic.php (entrytitle,
 *   entrytext, entryscope, groupName | username; body = new id), updatepost.php (entryid or replyid,
 *   posttitle, posttext[, scope]), postreply.php (entryid, replytitle, replytext; body = reply id),
 *   viewtopicreplies.php (entryid, page, meta)  LISTREPLIES "<id>:<title>,<user>,<text>" REPLIESEND
 *   action.php ACTION=RATE (ENTRYID, RATING) / FLAG / DELETE (author only)
 *   buddylist.php ACTION=ADDFRIEND, ACCEPTREJECTFRIEND (isAccepted), DELETEFRIEND, LISTFRIENDS
 *                 ("<name>,<1 friend / 0 pending / 2 invitation>" lines, optional status),
 *                 LISTFRIENDSANDGROUPS ("<group>,<member>..." lines, with Other Friends, Pending
 *                 List, Invitations), LISTGROUPS, ADDGROUP, DELETEGROUP, RENAMEGROUP, ADDUSERTOGROUP
 *   listtopicFriends.php (entryid)          friends who can see the entry, one per line
 *   notifications.php ACTION=0              "<id>,<text>" lines; ACTION=1 (id): the text
 *   news.php                                latest public entries "<id>,<title>,<user>,<date>"
 *   getPage.php                             PAGEINFO VERSION ENDPAGEINFO, BUDDYLIST, NEWS, NOTIFICATIONS
 *   binding.php (bumf)                      bytes of that file of bdlive/clientupdate/
 *
 * Start (from the repository root): javac -d target/standin stubs/*.java &&
 * java -cp target/standin StandInServer 8080
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {

    static class Account {
        String name, pwd, mail;
        int letter, discsFlag;
        Map<String, Integer> discs = new LinkedHashMap<>();
        Set<String> friends = new LinkedHashSet<>(), sent = new LinkedHashSet<>(), invitations = new LinkedHashSet<>();
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        List<String[]> notices = new ArrayList<>();   // {id, text}
        Set<Long> seen = new LinkedHashSet<>();
    }

    static class Session {
        String user, salt, version;
        int seed, step;
    }

    static class Entry {
        long id;
        String title, text, user, date, target;
        int scope;      // 0 public, 1 group (target = group of the author), 2 one user (target)
        Map<String, Integer> ratings = new HashMap<>();
        Set<String> flags = new LinkedHashSet<>();
        List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        long id;
        String title, text, user;
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Session> sessions = new HashMap<>();
    public static final Map<String, String> captchas = new HashMap<>();
    static final Map<Long, Entry> entries = new LinkedHashMap<>();
    static long nextId = 1;
    static final SecureRandom random = new SecureRandom();

    interface Call {
        String answer(Map<String, String> form, Account me) throws Exception;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on 127.0.0.1");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        plain(server, "/login.php", StandInServer::login);
        plain(server, "/register.php", StandInServer::register);
        plain(server, "/forgotpassword.php", StandInServer::forgotPassword);
        server.createContext("/captcha.php", StandInServer::captcha);
        session(server, "/logout.php", (f, me) -> { sessions.remove(f.get("PHPSESSID")); return "140\n"; });
        session(server, "/updateprofile.php", StandInServer::updateProfile);
        session(server, "/email_letter_discs.php", StandInServer::emailDiscs);
        session(server, "/listtopics.php", StandInServer::listTopics);
        session(server, "/getentry.php", StandInServer::getEntry);
        session(server, "/postnewtopic.php", StandInServer::postNewTopic);
        session(server, "/updatepost.php", StandInServer::updatePost);
        session(server, "/postreply.php", StandInServer::postReply);
        session(server, "/viewtopicreplies.php", StandInServer::viewReplies);
        session(server, "/buddylist.php", StandInServer::buddyList);
        session(server, "/listtopicFriends.php", StandInServer::topicFriends);
        session(server, "/notifications.php", StandInServer::notifications);
        session(server, "/news.php", (f, me) -> "140\n" + news());
        session(server, "/getPage.php", StandInServer::page);
        server.createContext("/binding.php", StandInServer::binding);
        BdLiveStandIn.register(server);
        // action.php serves both protocols: RATE, FLAG and DELETE are the community's.
        HttpHandler community = session(server, null, StandInServer::action);
        server.createContext("/action.php", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.setStreams(new ByteArrayInputStream(body), null);
            if (new String(body, "ISO-8859-1").matches("(.*&)?ACTION=(RATE|FLAG|DELETE)(&.*)?"))
                community.handle(ex);
            else
                BdLiveStandIn.action(ex);
        });
        server.start();
        return server;
    }

    // ---- transport ----

    static void plain(HttpServer server, String path, Call call) {
        server.createContext(path, ex -> {
            Map<String, String> form = BdLiveStandIn.readForm(ex);
            reply(ex, answer(call, form, null));
        });
    }

    static HttpHandler session(HttpServer server, String path, Call call) {
        HttpHandler handler = ex -> {
            Map<String, String> form = BdLiveStandIn.readForm(ex);
            String code = sessionCode(form);
            Account me = code.equals("001") ? accounts.get(sessions.get(form.get("PHPSESSID")).user) : null;
            reply(ex, code + (me == null ? "" : answer(call, form, me)));
        };
        if (path != null)
            server.createContext(path, handler);
        return handler;
    }

    static synchronized String answer(Call call, Map<String, String> form, Account me) {
        try {
            return call.answer(form, me);
        } catch (Exception e) {
            e.printStackTrace();
            return "500:Bad request\n";
        }
    }

    /** 001 when the session exists and SALT is one of its next keys (the key then rolls on); 005
     *  instead when the client that logged in is older than the client update (BdLiveStandIn). */
    static synchronized String sessionCode(Map<String, String> form) {
        Session s = sessions.get(form.get("PHPSESSID"));
        if (s == null || form.get("SALT") == null)
            return "002";
        for (int k = 1, seed = s.seed + s.step; k <= 32; k++, seed += s.step) {
            if (md5(s.salt + seed).equals(form.get("SALT"))) {
                s.seed = seed;
                return BdLiveStandIn.clientOutdated(s.version) ? "005" : "001";
            }
        }
        return "002";
    }

    static void reply(HttpExchange ex, String text) throws IOException {
        BdLiveStandIn.send(ex, 200, URLEncoder.encode(text, "UTF-8").getBytes("ISO-8859-1"));
    }

    static String md5(String s) {
        try {
            String hex = new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))).toString(16);
            while (hex.length() < 32)
                hex = "0" + hex;
            return hex;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String token(int len) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++)
            b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    static String esc(String s) {
        return s.replace(":", "[colon]").replace(",", "[comma]").replace("\n", "[newline]");
    }

    static String unesc(String s) {
        return s == null ? null : s.replace("[colon]", ":").replace("[comma]", ",").replace("[newline]", "\n");
    }

    static void notify(Account to, String text) {
        to.notices.add(new String[] {String.valueOf(nextId++), text});
    }

    // ---- accounts ----

    static String login(Map<String, String> f, Account none) {
        Account a = accounts.get(f.get("username"));
        if (a == null || !a.pwd.equals(f.get("userPWD")))
            return "200:Wrong username or password\n";
        Session s = new Session();
        s.user = a.name;
        s.version = f.get("VERSION");
        s.salt = token(16);
        s.seed = 1 + random.nextInt(100000);
        s.step = 1 + random.nextInt(97);
        String id = token(26);
        sessions.put(id, s);
        String body = "PHPSESSID:" + id + "\nSEED:" + s.seed + "\nSTEP:" + s.step + "\nSALT:" + s.salt + "\n";
        String disc = f.get("DISCID");
        if (disc != null && !a.discs.containsKey(disc)) {
            a.discs.put(disc, 0);
            body += "SUBSCRIBE_TO_DISCS:" + disc + "\n";
        }
        return "140\n" + body;
    }

    static String register(Map<String, String> f, Account none) {
        if (accounts.containsKey(f.get("username")))
            return "300:Username already taken\n";
        String code = captchas.remove(f.get("PHPSESSID"));
        if (code == null || !md5(code).equals(f.get("CAPTCHA")))
            return "350:Wrong security code\n";
        Account a = new Account();
        a.name = f.get("username");
        a.pwd = f.get("userPWD");
        a.mail = f.get("userMAIL");
        a.letter = Integer.parseInt(f.get("SUBSCRIBE_TO_LETTER"));
        a.discsFlag = Integer.parseInt(f.get("SUBSCRIBE_TO_DISCS"));
        if (f.get("DISCID") != null)
            a.discs.put(f.get("DISCID"), a.discsFlag);
        accounts.put(a.name, a);
        return "140\n";
    }

    static void captcha(HttpExchange ex) throws IOException {
        String code = token(6), id = token(26);
        synchronized (StandInServer.class) {
            captchas.put(id, code);
        }
        BufferedImage img = new BufferedImage(220, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 220, 80);
        g.setColor(Color.black);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(code, 25, 55);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
        BdLiveStandIn.send(ex, 200, png.toByteArray());
    }

    static String forgotPassword(Map<String, String> f, Account none) {
        for (Account a : accounts.values()) {
            if (a.mail != null && a.mail.equalsIgnoreCase(f.get("userMAIL"))) {
                String pwd = token(8);
                a.pwd = md5(pwd);
                System.out.println("mail to " + a.mail + ": the new password of " + a.name + " is " + pwd);
                return "140\n";
            }
        }
        return "310:No account with this email address\n";
    }

    static String updateProfile(Map<String, String> f, Account me) {
        if (!me.pwd.equals(f.get("userPWD")))
            return "320:Wrong password\n";
        if (f.get("newPWD") != null)
            me.pwd = f.get("newPWD");
        if (f.get("userMAIL") != null)
            me.mail = f.get("userMAIL");
        return "140\n";
    }

    static String emailDiscs(Map<String, String> f, Account me) {
        if ("GET".equals(f.get("ACTION"))) {
            StringBuilder b = new StringBuilder("SUBSCRIBE_TO_LETTER,").append(me.letter);
            for (Map.Entry<String, Integer> d : me.discs.entrySet())
                b.append(',').append(esc(d.getKey())).append(',').append(d.getValue());
            return "140\n" + b;
        }
        String[] u = f.get("updates").split(",");
        for (int i = 0; i + 1 < u.length; i += 2) {
            int v = Integer.parseInt(u[i + 1].trim());
            if (u[i].equals("SUBSCRIBE_TO_LETTER"))
                me.letter = v;
            else if (u[i].equals("SUBSCRIBE_TO_DISCS"))
                me.discsFlag = v;
            else
                me.discs.put(unesc(u[i]), v);
        }
        return "140\n";
    }

    // ---- entries ----

    static boolean canSee(Entry e, Account me) {
        if (e.scope == 0 || e.user.equals(me.name))
            return true;
        if (e.scope == 2)
            return me.name.equals(e.target);
        Account author = accounts.get(e.user);
        Set<String> group = author == null ? null : author.groups.get(e.target);
        return group != null && group.contains(me.name);
    }

    static float score(Entry e) {
        if (e.ratings.isEmpty())
            return -1f;
        float sum = 0;
        for (int r : e.ratings.values())
            sum += r;
        return sum / e.ratings.size();
    }

    static String listTopics(Map<String, String> f, Account me) {
        if (f.get("newpvtcount") != null) {
            int n = 0;
            for (Entry e : entries.values())
                if (e.scope != 0 && !e.user.equals(me.name) && canSee(e, me) && !me.seen.contains(e.id))
                    n++;
            return "140\n" + n;
        }
        int scope = Integer.parseInt(f.getOrDefault("entryscope", "0"));
        String q = f.get("Q") == null ? "" : f.get("Q").toLowerCase();
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries.values()) {
            boolean inScope = scope == 0 ? e.scope == 0 : scope == 1 ? e.scope != 0 && !e.user.equals(me.name) : e.user.equals(me.name);
            if (inScope && canSee(e, me) && (e.title.toLowerCase().contains(q) || e.user.toLowerCase().contains(q)))
                found.add(e);
        }
        if ("1".equals(f.get("SORTEDBY")))
            found.sort((a, b) -> Float.compare(score(b), score(a)));
        else
            found.sort((a, b) -> Long.compare(b.id, a.id));
        int len = Integer.parseInt(f.getOrDefault("pagelen", "20"));
        int from = Integer.parseInt(f.getOrDefault("page", "0")) * len;
        StringBuilder b = new StringBuilder();
        if ("1".equals(f.get("meta")))
            b.append("METAINF\nCOUNT:").append(found.size()).append("\nENDMETA\n");
        b.append("LISTENTRIES\n");
        for (int i = from; i < found.size() && i < from + len; i++) {
            Entry e = found.get(i);
            b.append(e.id).append(':').append(esc(e.title)).append(',').append(esc(e.user)).append(',')
                    .append(e.scope == 0 ? 0 : 1).append(',').append(score(e)).append(',').append(e.date)
                    .append(",5,").append(scope == 2 ? 1 : 0).append(',').append(i + 1).append(",1\n");
        }
        return "140\n" + b.append("ENTRIESEND\n");
    }

    static Entry entry(Map<String, String> f, String key, Account me) {
        Entry e = f.get(key) == null ? null : entries.get(Long.parseLong(f.get(key).trim()));
        return e != null && canSee(e, me) ? e : null;
    }

    static Reply reply(Map<String, String> f) {
        for (Entry e : entries.values())
            for (Reply r : e.replies)
                if (String.valueOf(r.id).equals(f.get("replyid")))
                    return r;
        return null;
    }

    static String getEntry(Map<String, String> f, Account me) {
        if (f.get("replyid") != null) {
            Reply r = reply(f);
            return r == null ? "400:Reply not found\n" : "140\n" + r.text;
        }
        Entry e = entry(f, "entryid", me);
        if (e == null)
            return "400:Entry not found\n";
        me.seen.add(e.id);
        return "140\n" + e.text;
    }

    static void setScope(Entry e, Map<String, String> f, Account me) {
        e.scope = "1".equals(f.get("entryscope")) ? (f.get("groupName") != null ? 1 : 2) : 0;
        e.target = e.scope == 1 ? unesc(f.get("groupName")) : e.scope == 2 ? unesc(f.get("username")) : null;
        List<String> to = new ArrayList<>();
        if (e.scope == 2)
            to.add(e.target);
        else if (e.scope == 1 && me.groups.containsKey(e.target))
            to.addAll(me.groups.get(e.target));
        for (String name : to)
            if (accounts.containsKey(name))
                notify(accounts.get(name), me.name + " shared " + e.title + " with you");
    }

    static String postNewTopic(Map<String, String> f, Account me) {
        Entry e = new Entry();
        e.id = nextId++;
        e.title = f.get("entrytitle");
        e.text = f.get("entrytext");
        e.user = me.name;
        e.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        setScope(e, f, me);
        entries.put(e.id, e);
        return "140\n" + e.id;
    }

    static String updatePost(Map<String, String> f, Account me) {
        if (f.get("replyid") != null) {
            Reply r = reply(f);
            if (r == null || !r.user.equals(me.name))
                return "410:Not allowed\n";
            r.title = f.get("posttitle");
            r.text = f.get("posttext");
            return "140\n";
        }
        Entry e = entry(f, "entryid", me);
        if (e == null || !e.user.equals(me.name))
            return "410:Not allowed\n";
        e.title = f.get("posttitle");
        e.text = f.get("posttext");
        setScope(e, f, me);
        return "140\n";
    }

    static String postReply(Map<String, String> f, Account me) {
        Entry e = entry(f, "entryid", me);
        if (e == null)
            return "400:Entry not found\n";
        Reply r = new Reply();
        r.id = nextId++;
        r.title = f.get("replytitle");
        r.text = f.get("replytext");
        r.user = me.name;
        e.replies.add(r);
        if (!e.user.equals(me.name) && accounts.containsKey(e.user))
            notify(accounts.get(e.user), me.name + " replied to " + e.title);
        return "140\n" + r.id;
    }

    static String viewReplies(Map<String, String> f, Account me) {
        Entry e = entry(f, "entryid", me);
        if (e == null)
            return "400:Entry not found\n";
        StringBuilder b = new StringBuilder();
        if ("1".equals(f.get("meta")))
            b.append("METAINF\nCOUNT:").append(e.replies.size()).append("\nENDMETA\n");
        b.append("LISTREPLIES\n");
        int from = Integer.parseInt(f.getOrDefault("page", "0")) * 20;
        for (int i = from; i < e.replies.size() && i < from + 20; i++) {
            Reply r = e.replies.get(i);
            b.append(r.id).append(':').append(esc(r.title)).append(',').append(esc(r.user)).append(',')
                    .append(esc(r.text)).append('\n');
        }
        return "140\n" + b.append("REPLIESEND\n");
    }

    static String action(Map<String, String> f, Account me) {
        Entry e = entry(f, "ENTRYID", me);
        if (e == null)
            return "400:Entry not found\n";
        switch (f.get("ACTION")) {
            case "RATE":
                e.ratings.put(me.name, Integer.parseInt(f.get("RATING")));
                return "140\n";
            case "FLAG":
                e.flags.add(me.name);
                return "140\n";
            case "DELETE":
                if (!e.user.equals(me.name))
                    return "410:Not allowed\n";
                entries.remove(e.id);
                return "140\n";
        }
        return "500:Unknown action\n";
    }

    // ---- friends, groups, notifications ----

    static String buddyList(Map<String, String> f, Account me) {
        String name = unesc(f.get("username")), group = unesc(f.get("groupName"));
        Account other = name == null ? null : accounts.get(name);
        StringBuilder b = new StringBuilder();
        switch (f.get("ACTION")) {
            case "ADDFRIEND":
                if (other == null || other == me)
                    return "420:No such user\n";
                if (!me.friends.contains(name) && me.sent.add(name)) {
                    other.invitations.add(me.name);
                    notify(other, me.name + " wants to be your friend");
                }
                return "140\n";
            case "ACCEPTREJECTFRIEND":
                if (other == null || !me.invitations.remove(name))
                    return "420:No such invitation\n";
                other.sent.remove(me.name);
                if ("true".equals(f.get("isAccepted"))) {
                    me.friends.add(name);
                    other.friends.add(me.name);
                    notify(other, me.name + " accepted your friend request");
                }
                return "140\n";
            case "DELETEFRIEND":
                if (!me.friends.remove(name))
                    return "420:No such friend\n";
                other.friends.remove(me.name);
                for (Set<String> members : me.groups.values())
                    members.remove(name);
                return "140\n";
            case "LISTFRIENDS":
                String status = f.get("status");
                for (String n : me.friends)
                    if (status == null || status.equals("1"))
                        b.append(esc(n)).append(",1\n");
                for (String n : me.sent)
                    if (status == null || status.equals("0"))
                        b.append(esc(n)).append(",0\n");
                for (String n : me.invitations)
                    if (status == null || status.equals("2"))
                        b.append(esc(n)).append(",2\n");
                return "140\n" + b;
            case "LISTFRIENDSANDGROUPS":
                Set<String> other_friends = new LinkedHashSet<>(me.friends);
                for (Map.Entry<String, Set<String>> g : me.groups.entrySet()) {
                    line(b, g.getKey(), g.getValue());
                    other_friends.removeAll(g.getValue());
                }
                line(b, "Other Friends", other_friends);
                line(b, "Pending List", me.sent);
                line(b, "Invitations", me.invitations);
                return "140\n" + b;
            case "LISTGROUPS":
                for (String g : me.groups.keySet())
                    b.append(esc(g)).append('\n');
                return "140\n" + b;
            case "ADDGROUP":
                if (group == null || me.groups.containsKey(group))
                    return "430:Group exists\n";
                me.groups.put(group, new LinkedHashSet<>());
                return "140\n";
            case "DELETEGROUP":
                return me.groups.remove(group) == null ? "430:No such group\n" : "140\n";
            case "RENAMEGROUP":
                String newName = unesc(f.get("newGroupName"));
                if (!me.groups.containsKey(group) || newName == null || me.groups.containsKey(newName))
                    return "430:No such group\n";
                me.groups.put(newName, me.groups.remove(group));
                return "140\n";
            case "ADDUSERTOGROUP":
                if (!me.groups.containsKey(group) || !me.friends.contains(name))
                    return "430:No such group or friend\n";
                me.groups.get(group).add(name);
                return "140\n";
        }
        return "500:Unknown action\n";
    }

    static void line(StringBuilder b, String group, Set<String> members) {
        b.append(esc(group));
        for (String m : members)
            b.append(',').append(esc(m));
        b.append('\n');
    }

    static String topicFriends(Map<String, String> f, Account me) {
        Entry e = entry(f, "entryid", me);
        if (e == null)
            return "400:Entry not found\n";
        StringBuilder b = new StringBuilder();
        for (String n : me.friends)
            if (accounts.containsKey(n) && canSee(e, accounts.get(n)))
                b.append(esc(n)).append('\n');
        return "140\n" + b;
    }

    static String notifications(Map<String, String> f, Account me) {
        StringBuilder b = new StringBuilder();
        for (String[] n : me.notices) {
            if ("1".equals(f.get("ACTION")) && n[0].equals(f.get("id")))
                return "140\n" + n[1];
            b.append(n[0]).append(',').append(esc(n[1])).append('\n');
        }
        return "1".equals(f.get("ACTION")) ? "400:No such notification\n" : "140\n" + b;
    }

    static String news() {
        StringBuilder b = new StringBuilder();
        List<Entry> list = new ArrayList<>(entries.values());
        for (int i = list.size() - 1, n = 0; i >= 0 && n < 10; i--) {
            Entry e = list.get(i);
            if (e.scope == 0) {
                b.append(e.id).append(',').append(esc(e.title)).append(',').append(esc(e.user)).append(',')
                        .append(e.date).append('\n');
                n++;
            }
        }
        return b.toString();
    }

    static String page(Map<String, String> f, Account me) {
        StringBuilder b = new StringBuilder("PAGEINFO\nVERSION:").append(f.get("VERSION")).append("\nENDPAGEINFO\nBUDDYLIST\n");
        for (String n : me.friends)
            b.append(esc(n)).append('\n');
        return "140\n" + b + "NEWS\n" + news() + "NOTIFICATIONS\n" + me.notices.size() + "\n";
    }

    static void binding(HttpExchange ex) throws IOException {
        Map<String, String> form = BdLiveStandIn.readForm(ex);
        String bumf = form.get("bumf") == null ? "" : URLDecoder.decode(form.get("bumf"), "UTF-8");
        File f = new File(new File(BdLiveStandIn.root, "clientupdate"), new File(bumf).getName());
        if (f.isFile())
            BdLiveStandIn.send(ex, 200, Files.readAllBytes(f.toPath()));
        else
            BdLiveStandIn.send(ex, 404, new byte[0]);
    }
}
