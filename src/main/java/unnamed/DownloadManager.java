/*
 * Queues DownloadItems and, when run (it is a Runnable), downloads them one by one into files. If
 * totalBytes is still zero, run first fills in each item's size from its server and sums them. It
 * then checks free space and writes each item into a file created by PersistentStorage (type 1) or
 * BindingUnitStorage (any other type). Every byte copied is counted in a ProgressCounter, which
 * getProgress turns into a percentage of totalBytes. Any exception during run makes clearAll(true)
 * empty the queue and delete the items' files from both storages.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

public class DownloadManager implements Runnable {
    /**
     * Null until the first enqueue and set back to null by clearAll, so each method checks for
     * null first.
     */
    public LinkedList pending = null;

    /**
     * Denominator for getProgress; run computes it only when it is still zero on entry.
     */
    public long totalBytes = 0;
    /**
     * Compared with the PersistentStorage data area's free space in hasEnoughSpace; the default 0
     * passes unless free space is negative.
     */
    public long cacheSpaceNeeded = 0;
    /**
     * Compared with the BindingUnitStorage data area's free space in hasEnoughSpace.
     */
    public long discSpaceNeeded = 0;

    /**
     * Replaced at each run, and null before the first run, in which case getProgress returns 0.
     */
    public ProgressCounter progress = null;

    public DownloadItem current = null;

    public DownloadManager() {

    }

    public void enqueue(DownloadItem item) {
        if (item == null) {
            return;
        }

        if (pending == null) {
            pending = new LinkedList();
        }

        pending.add(item);
    }

    /**
     * The size is subtracted only if the item was actually in the queue; when c is true, the
     * item's file is also deleted from both storages, looked up by name and enabled flag.
     */
    public void removeItem(DownloadItem item, boolean c) {
        if (item == null || pending == null) {
            return;
        }

        if (pending.remove(item)) {
            totalBytes -= item.getSize();
        }

        if (!c)
            return;

        File file = PersistentStorage.getInstance().resolveFile(item.getName(), item.isEnabled());
        if (file != null) {
            file.delete();
        }

        file = BindingUnitStorage.getInstance().resolveFile(item.getName(), item.isEnabled());
        if (file != null) {
            file.delete();
        }

    }

    public void clearAll(boolean c) {
        if (pending == null) {
            return;
        }

        File file = null;

        // Walks backward because removeItem shrinks the list, and removing index i shifts only
        // entries already handled.
        for (int i = pending.size() - 1; i >= 0; i--) {
            removeItem((DownloadItem) pending.get(i), c);

            file = null;
        }

        pending.clear();

        pending = null;

        totalBytes = 0;
    }

    public void run() {
        try {

            if (pending == null) {
                return;
            }

            progress = new ProgressCounter();
            progress.bytesCopied = 0;

            // With no total given by the caller, the total is the queued items' sizes, as the
            // server reports them.
            if (totalBytes == 0) {
                for (int i = 0; i < pending.size(); i++) {
                    DownloadItem item = (DownloadItem) pending.get(i);
                    // getContentLength gives -1 when the size is unknown; such items are stored
                    // with that size but skipped in the sum, so sizes 100, -1 and 300 give a total
                    // of 400.
                    item.setSize(new URL(item.getUrl()).openConnection().getContentLength());
                    if (item.getSize() > 0) {
                        totalBytes += item.getSize();
                    }
                }
            }

            // The space check runs before any file is created; on failure the queue is left as it
            // is.
            if (!hasEnoughSpace()) {
                new MessageDialog("There is no enough space").showDialog();
                return;
            }

            // Items are downloaded from the last queued to the first and are not removed from
            // pending afterwards.
            for (int i = pending.size() - 1; i >= 0; i--) {

                current = (DownloadItem) pending.get(i);
                // A null entry aborts the whole run and deletes the files of every queued item.
                if (current == null) {
                    Logger.logAt("There was a problem in the download!", Logger.LEVEL_HIGH);
                    clearAll(true);
                    return;
                }
                else {

                    File destinationFile = null;
                    if (current.getType() == 1) {
                        destinationFile = PersistentStorage.getInstance().createFile(current.getName(),
                                current.isEnabled());
                    }
                    else {
                        destinationFile = BindingUnitStorage.getInstance().createFile(current.getName(),
                                current.isEnabled());
                    }
                    Logger.logAt(current.getUrl() + " ==> ", Logger.LEVEL_MEDIUM);
                    Logger.logAt(destinationFile.getName() + "  " + destinationFile.getPath(),
                            Logger.LEVEL_MEDIUM);
                    downloadFile(current.getUrl(), destinationFile, progress);

                }
            }

        } catch (Exception e) {
            Logger.logAt("Download exception:", Logger.LEVEL_HIGH);
            Logger.logAt(e.getMessage(), Logger.LEVEL_HIGH);
            e.printStackTrace();
            clearAll(true);
        }
    }

    private boolean hasEnoughSpace() {
        if (discSpaceNeeded > BindingUnitStorage.getInstance().getDataAreaInfo().getFreeSpace())
            return false;
        if (cacheSpaceNeeded > PersistentStorage.getInstance().getDataAreaInfo().getFreeSpace())
            return false;
        return true;
    }

    /**
     * Copies byte by byte through buffered streams and bumps the shared counter per byte, so
     * getProgress on another thread sees steady progress. The nested finally closes the output
     * first and still closes the input if that close throws.
     */
    private void downloadFile(String urlString, File target, ProgressCounter progressCounter)
            throws IOException {

        InputStream in = null;
        OutputStream out = null;
        int c;

        URL url = new URL(urlString);

        try {
            URLConnection connection = url.openConnection();
            in = new BufferedInputStream(connection.getInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));

            while ((c = in.read()) != -1) {
                out.write(c);
                progressCounter.bytesCopied++;
            }

            out.flush();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
    }

    public double getProgress() {
        if (progress != null && totalBytes > 0) {
            Logger.logAt("downloaded: " + progress.bytesCopied + " from: " + totalBytes,
                    Logger.LEVEL_MEDIUM);
            // For example, 250 bytes copied out of 1000 gives 25.0.
            return ((double) progress.bytesCopied / (double) totalBytes) * 100.0;
        }
        else {
            return 0.0;
        }

    }

    /**
     * bytesCopied is volatile so that getProgress, running on another thread, sees the download
     * thread's increments.
     */
    public class ProgressCounter {
        volatile long bytesCopied = 0;
    };

}
