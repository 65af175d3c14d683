/*
 * Stand-in for the BD-Live server and for the trailer and client-update part of the community web
 * server (both are not available). JDK only. Registered on the stand-in's HttpServer by
 * BdLiveStandIn.register(server); everything it answers is read from the folder stubs/bdlive/:
 *
 *   POST /action.php          BD-Live protocol (BdLiveClient): ACTION=UPDATE answers the update
 *                             package as XML (version from bdlive/update/version.txt, one
 *                             file_info per file in bdlive/update/files/ with its real size and
 *                             SHA-1, manifest_fileid = manifest.xml, file_size = the size of the
 *                             files after the manifest); ACTION=GET&FILEID=x answers
 *                             the bytes of that file.
 *   POST /listtrailers.php    community reply "<session code>140\n" + the lines of
 *                             bdlive/trailers/list.txt whose trailer folder exists.
 *   GET  /trailers/<name>/<f> the trailer files in bdlive/trailers/<name>/.
 *   POST /update.php          community reply with the client update's KEY:VALUE map, built from
 *                             the files in bdlive/clientupdate/ (sizes summed as BUDA_SIZE).
 *   GET  /clientupdate/<f>    those files. The map's values have no room for a port (':' ends a
 *                             value), so they are also served on port 80 of 127.0.0.1 when it can
 *                             be bound.
 *
 * /action.php is shared with the community part: StandInServer routes its non-community actions
 * here. The session code of the community replies is StandInServer's session check; clientOutdated
 * tells that check when to answer 005 (client outdated): when bdlive/clientversion.txt names a
 * newer client version than the VERSION the client logged in with.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BdLiveStandIn {
    public static File root = new File(System.getProperty("bdlive.dir", "stubs/bdlive"));

    public static void register(HttpServer server) {
        server.createContext("/listtrailers.php", BdLiveStandIn::listTrailers);
        server.createContext("/update.php", BdLiveStandIn::clientUpdate);
        server.createContext("/trailers/", ex -> serveFile(ex, new File(root, "trailers"), "/trailers/"));
        server.createContext("/clientupdate/", BdLiveStandIn::clientFile);
        try {
            HttpServer port80 = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            port80.createContext("/clientupdate/", BdLiveStandIn::clientFile);
            port80.start();
        } catch (IOException e) {
            System.out.println("BD-Live stand-in: port 80 not available, client update files only on the main port");
        }
    }

    /** True when bdlive/clientversion.txt names a newer client than the given version. */
    public static boolean clientOutdated(String clientVersion) {
        File f = new File(root, "clientversion.txt");
        try {
            return clientVersion != null && f.isFile() && Float.parseFloat(clientVersion)
                    < Float.parseFloat(new String(Files.readAllBytes(f.toPath()), "UTF-8").trim());
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    static void action(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        File files = new File(root, "update/files");
        if ("GET".equals(form.get("ACTION"))) {
            File f = new File(files, String.valueOf(form.get("FILEID")));
            if (!f.isFile() || !f.getParentFile().equals(files)) {
                send(ex, 404, new byte[0]);
                return;
            }
            send(ex, 200, Files.readAllBytes(f.toPath()));
            return;
        }
        if (!"UPDATE".equals(form.get("ACTION"))) {
            send(ex, 200, "<update><status>0</status><message>Unknown action</message></update>".getBytes("UTF-8"));
            return;
        }
        File[] list = files.listFiles();
        File versionFile = new File(root, "update/version.txt");
        int version = (list == null || list.length == 0 || !versionFile.isFile()) ? 0
                : Integer.parseInt(new String(Files.readAllBytes(versionFile.toPath()), "UTF-8").trim());
        StringBuilder infos = new StringBuilder();
        long total = 0;
        if (version > 0) {
            Arrays.sort(list);
            for (File f : list) {
                byte[] data = Files.readAllBytes(f.toPath());
                if (!f.getName().equals("manifest.xml"))
                    total += data.length;
                infos.append("<file_info><fileid>").append(f.getName()).append("</fileid><filesize>")
                        .append(data.length).append("</filesize><chksum>").append(sha1(data))
                        .append("</chksum><chksum_type>SHA-1</chksum_type></file_info>");
            }
        }
        String xml = "<update><status>1</status><extended_status>0</extended_status><message>"
                + (version > 0 ? "Update available" : "No update") + "</message><protocol_version>"
                + form.get("VERSION") + "</protocol_version><version_no>" + version
                + "</version_no><description>BD-Live update " + version
                + "</description><forced>0</forced><priority>0</priority><file_size>" + total
                + "</file_size><manifest_fileid>manifest.xml</manifest_fileid><file_infos>" + infos
                + "</file_infos></update>";
        send(ex, 200, xml.getBytes("UTF-8"));
    }

    static void listTrailers(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        File dir = new File(root, "trailers");
        StringBuilder body = new StringBuilder(StandInServer.sessionCode(form)).append("140\n");
        for (String line : Files.readAllLines(new File(dir, "list.txt").toPath())) {
            String[] fields = line.split(",");
            if (fields.length == 7 && new File(dir, fields[1]).isDirectory())
                body.append(line).append("\n");
        }
        send(ex, 200, body.toString().getBytes("UTF-8"));
    }

    static void clientUpdate(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        File dir = new File(root, "clientupdate");
        String base = "127.0.0.1/clientupdate/";
        StringBuilder body = new StringBuilder(StandInServer.sessionCode(form)).append("140\n");
        long size = 0;
        int count = 0;
        File[] list = dir.listFiles();
        Arrays.sort(list);
        for (File f : list) {
            String name = f.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
            if (ext.equals("JAR") || ext.equals("BDJO") || ext.equals("BUMF") || ext.equals("BUSF"))
                body.append(ext).append(":").append(base).append(name).append("\n");
            else
                body.append("FILE").append(count++).append(":").append(base).append(name).append("\n");
            size += f.length();
        }
        body.append("FILE_COUNT:").append(count).append("\nAPDA_SIZE:0\nBUDA_SIZE:").append(size).append("\n");
        send(ex, 200, body.toString().getBytes("UTF-8"));
    }

    static void clientFile(HttpExchange ex) throws IOException {
        serveFile(ex, new File(root, "clientupdate"), "/clientupdate/");
    }

    static void serveFile(HttpExchange ex, File dir, String prefix) throws IOException {
        String rel = ex.getRequestURI().getPath().substring(prefix.length());
        File f = new File(dir, rel);
        if (rel.contains("..") || !f.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        send(ex, 200, Files.readAllBytes(f.toPath()));
    }

    static Map<String, String> readForm(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] t = new byte[1024];
        for (int n; (n = in.read(t)) >= 0; )
            buf.write(t, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : buf.toString("ISO-8859-1").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    static String sha1(byte[] data) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
