package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * A named save over the MIDP record store, holding one record (record 1). Opened for read it
 * gives that record as a stream; opened for write it collects the output and stores it as
 * record 1 on close.
 */
public final class RecordStore {
    private final String name;
    private final javax.microedition.rms.RecordStore store;
    /**
     * Non-null only for a write store; close uses it to decide whether to store anything.
     */
    private final ByteArrayOutputStream buffer;

    private RecordStore(String name, javax.microedition.rms.RecordStore store, boolean write) {
        this.name = name;
        this.store = store;
        this.buffer = write ? new ByteArrayOutputStream() : null;
    }

    /**
     * The store opened for reading, or null when there is no store of that name.
     */
    public static RecordStore openRead(String name) {
        try {
            // false: an absent store is not created. That case and every other store error give
            // null.
            return new RecordStore(name, javax.microedition.rms.RecordStore.openRecordStore(name, false), false);
        } catch (RecordStoreException e) {
            return null;
        }
    }

    /**
     * The store opened for writing, created when absent. If the host refuses the store, the
     * returned object fails on close with an IOException.
     */
    public static RecordStore openWrite(String name) {
        javax.microedition.rms.RecordStore rms;
        try {
            rms = javax.microedition.rms.RecordStore.openRecordStore(name, true);
        } catch (RecordStoreException e) {
            // The failure is kept as a null store so the caller can still write into the buffer;
            // it surfaces at close.
            rms = null;
        }
        return new RecordStore(name, rms, true);
    }

    public static boolean exists(String name) {
        // listRecordStores gives null, not an empty array, when the suite has no stores.
        String[] names = javax.microedition.rms.RecordStore.listRecordStores();
        if (names == null) {
            return false;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static void delete(String name) {
        try {
            javax.microedition.rms.RecordStore.deleteRecordStore(name);
        } catch (RecordStoreNotFoundException e) {
            // Nothing saved under that name: nothing to delete.
        } catch (RecordStoreException e) {
            // Other failures, such as the store still being open, are printed only and not
            // reported to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Record 1 as a stream; an empty stream when the store holds no record yet.
     */
    public DataInputStream openInput() throws IOException {
        byte[] data = null;
        try {
            if (store.getNumRecords() > 0) {
                // The first record added to a store gets ID 1, and only that record is read.
                data = store.getRecord(1);
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
        if (data == null) {
            data = new byte[0];
        }
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * Meant for a store from openWrite; a read store has no buffer.
     */
    public DataOutputStream openOutput() {
        return new DataOutputStream(buffer);
    }

    /**
     * Opened for write, stores what was written as record 1 (replacing it or adding it); then
     * closes the record store.
     */
    public void close() throws IOException {
        if (store == null) {
            // Checked first, so data written to a store that never opened is reported rather than
            // lost silently.
            throw new IOException("record store " + name + " could not be opened");
        }
        try {
            if (buffer != null) {
                byte[] data = buffer.toByteArray();
                if (store.getNumRecords() > 0) {
                    // setRecord replaces the whole record, so a shorter save leaves no old bytes
                    // behind.
                    store.setRecord(1, data, 0, data.length);
                } else {
                    // First save: in a new store addRecord gives ID 1, the record openInput reads.
                    store.addRecord(data, 0, data.length);
                }
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            try {
                // Runs even when storing failed; an exception from here replaces the storing
                // error. MIDP keeps a store open until each open is matched by a close, read
                // stores included.
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                throw new IOException(e.toString());
            }
        }
    }
}
