/*
 * Drives the BD-Live code through an HttpServer on the loopback address, with the storage roots
 * pointed into a temporary directory. Replies come from the static fields. updateXml answers
 * ACTION=UPDATE, and the files map answers downloads by FILEID or by request path, so each test
 * sets these before calling the code under test. setUp saves the resource path, server URLs and
 * storage roots it replaces, and tearDown restores those. The tests share one server and one
 * storage tree, so files written by one test stay visible to the next.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * BD-Live update check and download, trailer list and storage names, on PC, against a small
 * server in the test that answers what the test puts in updateXml and files.
 */
public class BdLiveTest {
    static HttpServer server;
    static String updateXml;
    static Map files = new HashMap();
    static File tmp;
    /**
     * The originals kept here are put back in tearDown.
     */
    static String resourcesPath, buRoot, persistentRoot, bdliveUrl;
    static String[] httpServers;

    @BeforeClass
    public static void setUp() throws IOException {
        AppConfig.isOnPC = true;
        AppConfig.minLogLevel = Integer.MAX_VALUE;
        AppConfig.ORG_ID = "7fff7669";
        AppConfig.DISC_ID = "8000000000000000f24e000000000001";
        AppConfig.APP_ID = "4000";
        AppConfig.DISC_UNIQUE_NAME = "disc";
        tmp = Files.createTempDirectory("bdlive").toFile();
        resourcesPath = AppConfig.RESOURCES_PATH;
        bdliveUrl = AppConfig.BDLIVE_SERVER_URL;
        httpServers = AppConfig.HTTPServers;
        buRoot = BindingUnitStorage.getInstance().rootPath;
        persistentRoot = PersistentStorage.getInstance().rootPath;
        // Redirecting the roots into the temporary directory keeps the test's downloads out of the
        // normal storage locations.
        AppConfig.RESOURCES_PATH = tmp.getPath() + File.separator;
        BindingUnitStorage.getInstance().rootPath = new File(tmp, "buda").getPath();
        PersistentStorage.getInstance().rootPath = new File(tmp, "persistent").getPath();

        // Port 0 lets the system pick a free port; the chosen port is read back below to build the
        // URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = ex.getRequestBody();
                String body = new String(readAll(in), "ISO-8859-1");
                Map form = new HashMap();
                // Parses the form body: pairs are split on '&' and values are URL-decoded; a pair
                // with no '=', or with '=' first, is skipped.
                String[] pairs = body.split("&");
                for (int i = 0; i < pairs.length; i++) {
                    int eq = pairs[i].indexOf('=');
                    if (eq > 0)
                        form.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
                }
                // ACTION=UPDATE gets updateXml, ACTION=GET gets files[FILEID], and anything else
                // gets files[request path], such as "/trailers/trail08/trail08.m2ts".
                byte[] reply = "UPDATE".equals(form.get("ACTION")) ? updateXml.getBytes("UTF-8")
                        : (byte[]) files.get("GET".equals(form.get("ACTION")) ? form.get("FILEID") : ex.getRequestURI().getPath());
                // A missing entry gives 404 with length -1, which tells HttpExchange that no body
                // follows.
                ex.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
                OutputStream out = ex.getResponseBody();
                if (reply != null)
                    out.write(reply);
                out.close();
            }
        });
        server.start();
        AppConfig.BDLIVE_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/action.php";
        AppConfig.HTTPServers = new String[] { "http://127.0.0.1:" + server.getAddress().getPort() + "/" };
        AppConfig.defaultActiveServer = 0;
        AppConfig.TRAILERSDIRECTORY = "trailers";
        AppConfig.BINDXML_FILENAME = "bind.xml";
        BdLiveUpdater.getInstance().loadFirstTimeState(tmp.getPath() + File.separator + "titlejump.xml");
    }

    @AfterClass
    public static void tearDown() {
        server.stop(0);
        AppConfig.RESOURCES_PATH = resourcesPath;
        AppConfig.BDLIVE_SERVER_URL = bdliveUrl;
        AppConfig.HTTPServers = httpServers;
        BindingUnitStorage.getInstance().rootPath = buRoot;
        PersistentStorage.getInstance().rootPath = persistentRoot;
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] t = new byte[1024];
        for (int n; (n = in.read(t)) >= 0;)
            buf.write(t, 0, n);
        return buf.toByteArray();
    }

    /**
     * Lowercase hex, two digits per byte, so a 20-byte SHA-1 digest becomes 40 characters; a
     * negative byte such as -1 prints as "ff", because the formatter treats a Byte as unsigned.
     */
    static String sha1(byte[] data) throws Exception {
        StringBuffer hex = new StringBuffer();
        byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
        for (int i = 0; i < d.length; i++)
            hex.append(String.format("%02x", new Object[] { new Byte(d[i]) }));
        return hex.toString();
    }

    /**
     * One file_info record of the update reply: the id, the byte size and the checksum as given,
     * declared as SHA-1.
     */
    static String fileInfo(String id, byte[] data, String chksum) {
        return "<file_info><fileid>" + id + "</fileid><filesize>" + data.length + "</filesize><chksum>" + chksum
                + "</chksum><chksum_type>SHA-1</chksum_type></file_info>";
    }

    /**
     * An update reply with status 1 whose manifest is fileid mf, the id under which download()
     * serves the manifest.
     */
    static String update(int version, long size, String infos) {
        return "<update><status>1</status><version_no>" + version + "</version_no><file_size>" + size
                + "</file_size><manifest_fileid>mf</manifest_fileid><file_infos>" + infos + "</file_infos></update>";
    }

    @Test
    public void updateCheckOutcomes() throws Exception {
        // Each reply is checked against the status code it must give: 4 for version 0 and size 0,
        // 7 for version 3 of 1000 bytes, and 8 when 600 MiB (629145600 bytes) is announced.
        updateXml = update(0, 0, "");
        assertEquals("no update", 4, BdLiveUpdater.getInstance().checkStatus("bd_bound.xml"));
        updateXml = update(3, 1000, "");
        assertEquals("update available", 7, BdLiveUpdater.getInstance().checkStatus("bd_bound.xml"));
        updateXml = update(3, 600L * 1024 * 1024, "");
        assertEquals("not enough space", 8, BdLiveUpdater.getInstance().checkStatus("bd_bound.xml"));

        String url = AppConfig.BDLIVE_SERVER_URL;
        // Port 1 on the loopback address. The check must end in IOException, and finally restores
        // the URL for the other tests.
        AppConfig.BDLIVE_SERVER_URL = "http://127.0.0.1:1/action.php";
        try {
            BdLiveUpdater.getInstance().checkStatus("bd_bound.xml");
            fail("server down must fail the check");
        } catch (IOException expected) {
        } finally {
            AppConfig.BDLIVE_SERVER_URL = url;
        }
    }

    /** Serves a manifest mapping file f1 to folder/name and answers the package; returns the download's result. */
    static boolean download(String folder, String manifestSum, String fileSum) throws Exception {
        // The manifest sets titlejump 2, which the first case checks through
        // TitleEntry.BINDED_TITLE, and maps file f1 to folder/00001.mpls.
        byte[] manifest = ("<m><titlejump>2</titlejump><bumf>bumf.xml</bumf><busf>bumf.sf</busf><file><folder>" + folder
                + "</folder><fileid>f1</fileid><filename>00001.mpls</filename></file></m>").getBytes("UTF-8");
        byte[] f1 = "MPLS0200 playlist".getBytes("UTF-8");
        files.put("mf", manifest);
        files.put("f1", f1);
        // A null checksum is replaced by the real SHA-1, so a case only has to pass the one
        // checksum it spoils. The announced size is the manifest bytes plus the f1 bytes.
        updateXml = update(3, manifest.length + f1.length, fileInfo("mf", manifest, manifestSum == null ? sha1(manifest) : manifestSum)
                + fileInfo("f1", f1, fileSum == null ? sha1(f1) : fileSum));
        return BdLiveUpdater.getInstance().getLatestVersion();
    }

    @Test
    public void manifestAndChecksumRules() throws Exception {
        assertTrue(download("PLAYLIST", null, null));
        File stored = BindingUnitStorage.getInstance().resolveFile("PLAYLIST/00001.mpls", true);
        assertArrayEquals("MPLS0200 playlist".getBytes("UTF-8"), Files.readAllBytes(stored.toPath()));
        assertEquals(2, TitleEntry.BINDED_TITLE);

        // Each spoiled case must make getLatestVersion return false: a checksum that cannot match
        // the file, one that cannot match the manifest, and a folder that climbs out of the
        // binding unit.
        assertFalse("wrong file checksum", download("PLAYLIST", null, "0000"));
        assertFalse("wrong manifest checksum", download("PLAYLIST", "0000", null));
        assertFalse("path outside the binding unit", download("../../..", null, null));
    }

    @Test
    public void trailerListKeepsCommaInTitle() throws Exception {
        // A comma-separated trailer line. The title is then set to one that holds a comma, which
        // the stored list must keep.
        TrailerInfo info = new TrailerInfo("7,trail07,3,x,0,4096,0");
        info.setTitle("Sunrise, the trailer");
        TrailerList.getInstance().addTrailer(info);

        // Clearing the private singleton makes getInstance build a new list from the saved file,
        // so the asserts read what was written rather than what is in memory.
        java.lang.reflect.Field instance = TrailerList.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TrailerInfo[] loaded = TrailerList.getInstance().getTrailers();
        assertEquals("Sunrise, the trailer", loaded[loaded.length - 1].getTitle());
        // 4096 is the sixth field of the trailer line above.
        assertEquals(4096, loaded[loaded.length - 1].getLastModified());
    }

    @Test
    public void trailerListReadsPastABlankLine() throws Exception {
        // Writes the list file straight to persistent storage with an empty line between two
        // entries; both entries must be found after the reload.
        Files.write(PersistentStorage.getInstance().resolveFile("trailers.mlg", true).toPath(),
                "5,trail05,1,First,0,4096,0\n\n6,trail06,2,Second,0,4096,0\n".getBytes("UTF-8"));

        java.lang.reflect.Field instance = TrailerList.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(TrailerList.getInstance().hasTrailer(5));
        assertTrue(TrailerList.getInstance().hasTrailer(6));
    }

    @Test
    public void trailerDownloadStoresItsFiles() throws Exception {
        TrailerInfo info = new TrailerInfo("8,trail08,4,Night run,0,4096,0");
        // The seven files a trailer download fetches, served under /trailers/trail08/, a path
        // built from TRAILERSDIRECTORY and the trailer's name.
        String[] names = { "trail08.bumf", "trail08.busf", "trail08.mpls", "trail08.m2ts", "trail08.clpi", "trail08.jpg", "bind.xml" };
        for (int i = 0; i < names.length; i++)
            files.put("/trailers/trail08/" + names[i], ("data of " + names[i]).getBytes("UTF-8"));
        assertTrue(DownloadManager2.getInstance().downloadTrailer(info));
        // The bumf must end up in persistent storage, while the m2ts goes to the binding unit
        // storage.
        assertTrue(PersistentStorage.getInstance().resolveFile("trail08/trail08.bumf", false).exists());
        assertTrue(BindingUnitStorage.getInstance().resolveFile("trail08/trail08.m2ts", false).exists());
    }

    @Test
    public void storageNamesFollowTheDiscRule() {
        // Names that resolveFile must accept; the bad names below must be refused with
        // IllegalArgumentException.
        String[] ok = { "trail01.bumf", "trail01.busf", "00001.m2ts", "00001.clpi", "00001.mpls", "trail01.jpg", "bind.xml",
                "trailers.mlg" };
        for (int i = 0; i < ok.length; i++)
            BindingUnitStorage.getInstance().resolveFile(ok[i], true);
        String[] bad = { "trailer123.jpg", "a.trail", "a.b.c" };
        for (int i = 0; i < bad.length; i++) {
            try {
                BindingUnitStorage.getInstance().resolveFile(bad[i], true);
                fail(bad[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
