/*
 * Keeps an in-memory, index-ordered list of DataEntry records mirrored in an append-only binary
 * file in the app's private "bpp" directory. The constructor queues header creation. read() loads
 * the file once through ReadTask and must succeed before save() is allowed. save() and remove()
 * change the memory list at once and queue AppendTask or RemoveTask to change the file. All file
 * work runs on one single-thread executor, so tasks run in the order they were queued, and read()
 * waits behind any earlier writes.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LocalStoreException;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 本地数据条目的存储。
 *
 * 存储文件的内容：
 *   1）头部，32字节。
 *     - 固定头部标识。
 *     - 版本号。
 *     - 保留字节。
 *     - 生成文件时间。
 *     - 保留字节。
 *   2）数据条目DataEntry流。
 *     - 数据条目索引。
 *     - 数据条目长度。
 *     - 数据条目内容。
 */

public class LocalDataStore implements DataStore {

  /**
   * When this is set and the proxy call reports isSupported, each method below returns the proxy's
   * result instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Sorts in place in ascending index order by delegating to sortByIndex; ReadTask calls it once
   * loading ends.
   */
  public static void sortEntries(List<DataEntry> entries) {
    if (PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 415,
        new Class[]{List.class}, void.class).isSupported) {
      return;
    }
    sortByIndex(entries);
  }

  public static void sortByIndex(List<DataEntry> entries) {
    if (PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 414,
        new Class[]{List.class}, void.class).isSupported) {
      return;
    }
    Collections.sort(entries, new Comparator<DataEntry>() {
      @Override
      public int compare(DataEntry lhs, DataEntry rhs) {
        // The difference of the two indexes orders entries ascending, e.g. 3 sorts before 7
        // because 3 - 7 is negative.
        return lhs.index - rhs.index;
      }
    });
  }

  /**
   * One worker thread, so the create, append, remove and read tasks touch the file one at a time
   * and in submission order.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Shared between callers and the executor thread and kept sorted by index; save() relies on the
   * last element holding the highest index.
   */
  public final List<DataEntry> entries = Collections.synchronizedList(new ArrayList<DataEntry>(8));
  /**
   * Set only after a read() whose task finished without error; it gates save() and makes later
   * read() calls return the cached list.
   */
  public final AtomicBoolean loaded = new AtomicBoolean(false);

  /**
   * Handed to each DataEntry that ReadTask builds; it is not opened here.
   */
  public final File sourceFile;
  public final File dataFile;

  public LocalDataStore(Context context, File sourceFile) {
    this.sourceFile = sourceFile;
    File dataDir = context.getDir("bpp", Context.MODE_PRIVATE);
    FileUtils.ensureDirectory(dataDir);
    dataFile = new File(dataDir, "collection.data");
    initStorage();
  }

  public final void initStorage() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0],
        void.class).isSupported) {
      return;
    }
    // A file of at least 32 bytes already holds a full header and is left as is; a missing or
    // shorter file is rebuilt from scratch on the executor.
    if (dataFile.exists() && dataFile.length() >= 32L) {
      return;
    }

    executor.execute(new CreateFileTask(dataFile));
  }

  @Override
  public void save(List<DataEntry> entries) throws LocalStoreException {
    if (PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 410,
        new Class[]{List.class}, void.class).isSupported) {
      return;
    }
    if (entries == null || entries.isEmpty()) {
      return;
    }
    if (!loaded.get()) {
      throw new LocalStoreException("save", new PluginException("invoke 'save' must after 'read'"));
    }

    // Drops entries already stored (matched by equals), which also changes the caller's list; if
    // nothing new is left, no index is assigned and no write is queued.
    entries.removeAll(this.entries);
    if (entries.isEmpty()) {
      return;
    }

    // Holding the synchronized list's lock makes reading the last index, numbering and adding one
    // step, so two concurrent saves can't hand out the same index.
    synchronized (this.entries) {
      int lastIndex = 0;
      if (!this.entries.isEmpty()) {
        // Numbering continues after the highest stored index, e.g. stored 3 and 7 give new entries
        // 8 and 9; an empty store starts at 1.
        lastIndex = this.entries.get(this.entries.size() - 1).index;
      }
      for (int index = 0; index < entries.size(); index++) {
        entries.get(index).index = ++lastIndex;
      }
      this.entries.addAll(entries);
      LocalDataStore.sortByIndex(this.entries);
    }

    // The same list objects, now carrying their indexes, are written to the file later on the
    // executor thread.
    executor.execute(new AppendTask(dataFile, entries));
  }

  @Override
  public void remove(List<DataEntry> entries) throws LocalStoreException {
    if (PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 412,
        new Class[]{List.class}, void.class).isSupported) {
      return;
    }
    if (entries == null || entries.isEmpty()) {
      return;
    }

    // Memory is updated at once; the file is rewritten later, with records matched by index only.
    this.entries.removeAll(entries);
    executor.execute(new RemoveTask(dataFile, entries));
  }

  @Override
  public List<DataEntry> read() throws LocalStoreException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 411,
        new Class[0], List.class);
    if (result.isSupported) {
      return (List<DataEntry>) result.result;
    }

    // 文件不存在
    if (!dataFile.exists()) {
      // Null rather than an empty list signals that no data file exists yet.
      return null;
    }

    // 已经加载
    if (loaded.get()) {
      // A copy, so callers can't change the shared list.
      return new CopyOnWriteArrayList<>(entries);
    }

    // Clears anything left by an earlier failed read before loading again.
    entries.clear();

    AtomicReference<PluginException> error = new AtomicReference<>(null);
    // The task reports problems through error instead of throwing; get() blocks until it and every
    // task queued before it have run.
    Future<?> future = executor.submit(new ReadTask(dataFile, sourceFile, entries, error));
    try {
      future.get();
      if (error.get() != null) {
        // This throw is caught just below, so task errors and interruption both reach the caller
        // wrapped in a LocalStoreException, and loaded stays false so the next read tries again.
        throw error.get();
      }
    } catch (Exception e) {
      throw new LocalStoreException("read", e);
    }
    loaded.set(true);

    return new CopyOnWriteArrayList<>(entries);
  }

  /**
   * Writes a fresh 32-byte header in the layout the class comment gives, replacing any file at
   * that path; ReadTask checks the first long and the version int, so changing either makes
   * existing files get rebuilt.
   */
  public static class CreateFileTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public File file;

    public CreateFileTask(File file) {
      this.file = file;
    }

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0],
          void.class).isSupported) {
        return;
      }
      FileOutputStream fos = null;
      try {
        file.delete();
        fos = new FileOutputStream(file);
        // 8 + 4 + 4 + 8 + 4 + 4 = 32 bytes, in ByteBuffer's default big-endian order.
        ByteBuffer buffer = ByteBuffer.allocate(32);
        buffer.putLong(8388070249397907568L);
        buffer.putInt(1);
        buffer.putInt(2021);
        buffer.putLong(System.currentTimeMillis());
        buffer.putInt(2021);
        buffer.putInt(2021);
        fos.write(buffer.array());
        fos.flush();
      } catch (Exception e) {
        // Failures are only printed; nothing reaches the caller.
        e.printStackTrace();
      } finally {
        IoUtils.close(fos);
      }
    }
  }

  /**
   * Appends one record per entry at the end of the file: index, data length, then the data bytes,
   * which ReadTask reads back with readInt.
   */
  public static class AppendTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final File file;
    public final List<DataEntry> entries;

    public AppendTask(File file, List<DataEntry> entries) {
      this.file = file;
      this.entries = entries;
    }

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0],
          void.class).isSupported) {
        return;
      }
      List<DataEntry> failedEntries = new ArrayList<>(entries.size());
      RandomAccessFile raf = null;

      try {
        raf = new RandomAccessFile(file, "rw");
        raf.seek(raf.length());
        for (int i = 0; i < entries.size(); i++) {
          // Start of this record, kept so a failed write can be undone.
          long position = raf.getFilePointer();
          DataEntry entry = entries.get(i);
          try {
            byte[] data = entry.getBytes();
            raf.write(ByteUtils.toBytes(entry.index));
            raf.write(ByteUtils.toBytes(data.length));
            raf.write(data);
          } catch (Exception e) {
            e.printStackTrace();
            failedEntries.add(entry);
            // Cuts the file back to where this record began, dropping the partial one, and rewinds.
            raf.setLength(position);
            raf.seek(position);

            // The loop goes on with the next entry; the failed ones are only logged.
            BgcLog.error("BgcPlugin", "write failed:%s", failedEntries.toString());
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        IoUtils.close(raf);
      }
    }
  }

  /**
   * Rewrites the file without the records whose index is in entries, copying the header and every
   * other record to a sibling file named with a _temp suffix and then swapping it in.
   */
  public static class RemoveTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final File file;
    public final List<DataEntry> entries;

    public RemoveTask(File file, List<DataEntry> entries) {
      this.file = file;
      this.entries = entries;
    }

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0],
          void.class).isSupported) {
        return;
      }
      // Keyed by index, so a record matches by index alone, and removing a key marks that record
      // as found.
      SparseArray<DataEntry> mapEntries = new SparseArray<>();
      for (DataEntry entry : entries) {
        mapEntries.put(entry.index, entry);
      }

      FileOutputStream fos = null;
      RandomAccessFile raf = null;
      try {
        File tempFile = new File(file.getParent(), file.getName() + "_temp");
        fos = new FileOutputStream(tempFile);
        raf = new RandomAccessFile(file, "r");
        byte[] commonBuffer = new byte[32];
        byte[] dataBuffer = new byte[1024];
        raf.read(commonBuffer);
        // The header is copied unchanged.
        fos.write(commonBuffer);

        long maxPosition = raf.length() - 1;
        // The loop runs while at least one byte remains; for a header-only 32-byte file the
        // pointer starts at 32, past 31, so no record is copied.
        while (raf.getFilePointer() < maxPosition) {
          int index = raf.readInt();
          int length = raf.readInt();
          DataEntry entry = mapEntries.get(index);
          if (entry != null) {
            raf.skipBytes(length);
            mapEntries.remove(index);
            continue;
          }

          fos.write(ByteUtils.toBytes(index));
          fos.write(ByteUtils.toBytes(length));
          // One buffer is reused across records and given the needed length before each read.
          dataBuffer = ByteUtils.ensureCapacity(dataBuffer, length);
          raf.read(dataBuffer, 0, length);
          fos.write(dataBuffer, 0, length);
        }

        fos.flush();
        // Indexes still left in the map were not found in the file.
        if (mapEntries.size() > 0) {
          BgcLog.error("BgcPlugin", "remove failed:%s", mapEntries.toString());
        }
        // The original is deleted before the rename puts the temp file in its place.
        file.delete();
        tempFile.renameTo(file);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        IoUtils.close(fos);
        IoUtils.close(raf);
      }
    }
  }

  /**
   * Loads every record into entries after checking the header, and records any failure in error
   * rather than throwing it.
   */
  public static class ReadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final File file;
    public final File sourceFile;
    public final List<DataEntry> entries;
    public final AtomicReference<PluginException> error;

    public ReadTask(File file, File sourceFile, List<DataEntry> entries,
        AtomicReference<PluginException> error) {
      this.file = file;
      this.sourceFile = sourceFile;
      this.entries = entries;
      this.error = error;
    }

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 419, new Class[0],
          void.class).isSupported) {
        return;
      }
      RandomAccessFile raf = null;
      byte[] dataBuffer = new byte[512];
      boolean shouldCreate = false;

      try {
        raf = new RandomAccessFile(file, "r");
        // A wrong magic long or version means the file can't be parsed; shouldCreate makes the
        // finally block rebuild it as a header-only file, which drops the stored data.
        if (raf.readLong() != 8388070249397907568L) {
          shouldCreate = true;
          throw new PluginException("local data is broken");
        }

        if (raf.readInt() != 1) {
          shouldCreate = true;
          throw new PluginException("update & should recreate");
        }

        // 头部剩余字节
        raf.skipBytes(20);

        // The same record walk as RemoveTask, starting after the 32-byte header (8 magic + 4
        // version + 20 skipped).
        long maxPosition = raf.length() - 1;
        while (raf.getFilePointer() < maxPosition) {
          int index = raf.readInt();
          int length = raf.readInt();
          dataBuffer = ByteUtils.ensureCapacity(dataBuffer, length);
          raf.read(dataBuffer, 0, length);

          // Each entry is built from the first length bytes of the shared buffer, together with
          // its stored index and sourceFile.
          DataEntry entry = new DataEntry(index, sourceFile, dataBuffer, 0, length);
          entries.add(entry);
        }
      } catch (Throwable throwable) {
        // Any Throwable, including a short read at the end of the file, is converted and stored
        // for read() to rethrow.
        error.set(PluginException.convert(throwable));
      } finally {
        IoUtils.close(raf);
        if (shouldCreate) {
          // Runs directly on the executor thread after the reader is closed, rather than being
          // queued.
          new CreateFileTask(file).run();
        }
      }

      // 排序
      sortEntries(entries);
    }
  }
}
