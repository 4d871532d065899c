// Stand-in for com.google.android.gms.drive.DriveResourceClient (play-services-drive, not served): keeps the Drive's files in a local folder, <app files>/drive.
// Each file or folder is "<id>.properties" (title, mimeType, parent, modifiedDate) there, and a file's contents are "<id>". Each request runs at once.
package com.google.android.gms.drive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Filter;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class DriveResourceClient {
    private static final String ROOT = "root";

    private final File folder;

    DriveResourceClient(Context context) {
        folder = new File(context.getFilesDir(), "drive");
        folder.mkdirs();
    }

    /**
     * The root has no properties file, so getMetadata on it fails, unlike the library, which gives
     * the root's metadata.
     */
    public Task<DriveFolder> getRootFolder() {
        return Tasks.forResult(new DriveId(ROOT).asDriveFolder());
    }

    public Task<MetadataBuffer> listChildren(DriveFolder folder) {
        return find(idOf(folder), new Query.Builder().build());
    }

    public Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
        return find(idOf(folder), query);
    }

    /** Searches the whole Drive. */
    public Task<MetadataBuffer> query(Query query) {
        return find(null, query);
    }

    private Task<MetadataBuffer> find(String parent, Query query) {
        List<Metadata> found = new ArrayList<>();
        try {
            for (String name : folder.list()) {
                if (name.endsWith(".properties")) {
                    Metadata metadata = read(name.substring(0, name.length() - ".properties".length()));
                    if ((parent == null || parent.equals(metadata.properties.getProperty("parent"))) && matches(metadata, query)) {
                        found.add(metadata);
                    }
                }
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        if (query.sortOrder != null) {
            Comparator<Metadata> order = (first, second) -> 0;
            for (SortableField field : query.sortOrder.descending) {
                order = order.thenComparing(Comparator.comparingLong((Metadata metadata) -> Long.parseLong(metadata.properties.getProperty(field.name))).reversed());
            }
            found.sort(order);
        }
        return Tasks.forResult(new MetadataBuffer(found));
    }

    private static boolean matches(Metadata metadata, Query query) {
        // Every filter is tested as exact equality with a stored property, while the library also
        // has comparing and text filters.
        for (Filter filter : query.filters) {
            if (!filter.value.equals(metadata.properties.getProperty(filter.field.name))) {
                return false;
            }
        }
        return true;
    }

    public Task<Metadata> getMetadata(DriveFile file) {
        try {
            return Tasks.forResult(read(idOf(file)));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Hands the contents to the callback on the main thread, as the Drive does once they are there. */
    public Task<Void> openFile(DriveFile file, int mode, OpenFileCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // The mode is ignored: the contents are always opened for reading, and getOutputStream
            // gives null, unlike the library with a write mode.
            InputStream input = new FileInputStream(new File(folder, idOf(file)));
            main.post(() -> callback.onContents(new Contents(null, input, null)));
        } catch (IOException e) {
            main.post(() -> callback.onError(e));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> discardContents(DriveContents contents) {
        Contents local = (Contents) contents;
        try {
            if (local.input != null) {
                local.input.close();
            }
            if (local.output != null) {
                local.output.close();
                local.file.delete();
            }
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete(DriveFile file) {
        String id = idOf(file);
        // Only this entry is removed; a folder's children stay, where the library deletes them
        // too.
        new File(folder, id).delete();
        if (!new File(folder, id + ".properties").delete()) {
            return Tasks.forException(new FileNotFoundException("No such file on Drive: " + id));
        }
        return Tasks.forResult(null);
    }

    /** New contents, written to a file of their own until createFile takes them. */
    public Task<DriveContents> createContents() {
        try {
            File file = File.createTempFile("contents", ".tmp", folder);
            return Tasks.forResult(new Contents(file, null, new FileOutputStream(file)));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        Contents local = (Contents) contents;
        String id = UUID.randomUUID().toString();
        try {
            local.output.close();
            if (!local.file.renameTo(new File(folder, id))) {
                throw new IOException("Could not store " + changeSet.title);
            }
            write(id, parent, changeSet);
            return Tasks.forResult(new DriveId(id).asDriveFile());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DriveFolder> createFolder(DriveFolder parent, MetadataChangeSet changeSet) {
        String id = UUID.randomUUID().toString();
        try {
            write(id, parent, changeSet);
            return Tasks.forResult(new DriveId(id).asDriveFolder());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private void write(String id, DriveFolder parent, MetadataChangeSet changeSet) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("title", changeSet.title);
        properties.setProperty("mimeType", changeSet.mimeType);
        properties.setProperty("parent", idOf(parent));
        properties.setProperty("modifiedDate", String.valueOf(System.currentTimeMillis()));
        try (OutputStream out = new FileOutputStream(new File(folder, id + ".properties"))) {
            properties.store(out, null);
        }
    }

    private Metadata read(String id) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, id + ".properties"))) {
            properties.load(in);
        }
        return new Metadata(new DriveId(id), properties, new File(folder, id).length());
    }

    private static String idOf(Object resource) {
        return ((DriveId.Resource) resource).id;
    }

    /** Contents being written (file and output) or read (input). */
    private static final class Contents implements DriveContents {
        final File file;
        final InputStream input;
        final OutputStream output;

        Contents(File file, InputStream input, OutputStream output) {
            this.file = file;
            this.input = input;
            this.output = output;
        }

        @Override
        public InputStream getInputStream() {
            return input;
        }

        @Override
        public OutputStream getOutputStream() {
            return output;
        }
    }
}
