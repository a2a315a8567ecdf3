/*
 * Size-bounded file cache: each key is a file under dir, and an append-only journal records "PUT
 * key size" and "DEL key" lines. open replays the journal to rebuild the map and total size. open
 * must run before put or remove because it creates the journal writer. When size exceeds maxSize
 * or the journal is mostly redundant, put hands a dispatch step to the executor.
 */
package cache;

import app.dispatch.DispatchTask;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okio.BufferedSink;
import okio.Okio;

public class DiskCache implements Closeable {
    private final File dir, journal;
    private final long maxSize;
    private final Executor executor;
    /**
     * Access-ordered map, so iteration starts at the least recently used key, which trimToSize
     * evicts first; replacing a key counts as use.
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;
    public boolean initialized, closed, trimFailed, rebuildFailed;
    public int redundantOpCount;
    public BufferedSink journalWriter;

    public DiskCache(File dir, long maxSize, Executor executor) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.executor = executor;
        journal = new File(dir, "journal");
    }

    public synchronized void open() throws IOException {
        dir.mkdirs();
        if (journal.exists()) {
            int lines = 0;
            for (String line : Files.readAllLines(journal.toPath())) {
                String[] p = line.split(" ");
                // Any line not starting with PUT is treated as a delete, and a later PUT replaces
                // an earlier size for the same key.
                if (p[0].equals("PUT")) entries.put(p[1], Long.parseLong(p[2]));
                else entries.remove(p[1]);
                lines++;
            }
            // Every replayed line beyond one per live key is redundant, e.g. 5 lines that leave 2
            // entries give 3.
            redundantOpCount = lines - entries.size();
            for (long n : entries.values()) size += n;
        }
        journalWriter = Okio.buffer(Okio.appendingSink(journal));
        initialized = true;
    }

    public synchronized void put(String key, byte[] data) throws IOException {
        Files.write(new File(dir, key).toPath(), data);
        Long old = entries.put(key, (long) data.length);
        size += data.length;
        // Replacing a key adds the new size and subtracts the old one, e.g. rewriting 100 bytes
        // with 40 changes size by -60. The earlier PUT line becomes redundant.
        if (old != null) {
            size -= old;
            redundantOpCount++;
        }
        log("PUT " + key + " " + data.length);
        if (size > maxSize || journalRebuildRequired()) executor.execute(new DispatchTask(this, 17));
    }

    public synchronized boolean remove(String key) throws IOException {
        Long old = entries.remove(key);
        if (old == null) return false;
        new File(dir, key).delete();
        size -= old;
        // The earlier PUT and this DEL line are both now redundant, hence 2.
        redundantOpCount += 2;
        log("DEL " + key);
        return true;
    }

    private void log(String line) throws IOException {
        journalWriter.writeUtf8(line + "\n");
        journalWriter.flush();
    }

    public void trimToSize() throws IOException {
        while (size > maxSize) remove(entries.keySet().iterator().next());
    }

    public boolean journalRebuildRequired() {
        // Needs at least 200 redundant lines and no fewer than the live entries, e.g. 250
        // redundant lines with 300 entries does not yet qualify.
        return redundantOpCount >= 200 && redundantOpCount >= entries.size();
    }

    public synchronized void rebuildJournal() throws IOException {
        journalWriter.close();
        File tmp = new File(dir, "journal.tmp");
        try (BufferedSink w = Okio.buffer(Okio.sink(tmp))) {
            // Writes one PUT per live entry, in current order, to a temp file, then replaces the
            // journal with it and reopens the appending writer.
            for (Map.Entry<String, Long> e : entries.entrySet()) w.writeUtf8("PUT " + e.getKey() + " " + e.getValue() + "\n");
        }
        Files.move(tmp.toPath(), journal.toPath(), StandardCopyOption.REPLACE_EXISTING);
        journalWriter = Okio.buffer(Okio.appendingSink(journal));
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
        journalWriter.close();
    }
}
