/*
 * Wraps the MIDP record store API so that each named store holds a single record with id 1; saving
 * writes or overwrites that record, reading fetches it, and deleting drops the whole store.
 * Failures come back as a message string, a rethrown exception or a null result, depending on the
 * method.
 */
package Salat;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 *  class to handle all IO operations
 */
public class FileIO {

    /**
     * listRecordStores returns null when no stores exist, so an empty array is returned instead
     * and callers can loop on its length.
     */
    public static String[] getAllRecordStoreNames(){
        String storenames[] = new String[0];
        if (RecordStore.listRecordStores() != null)
            storenames = RecordStore.listRecordStores();
        return storenames;
    }
    /**
     * Returns "" on success, otherwise the exception message.
     */
    public static String deleteRecord(String recordName) {
        try {
            RecordStore.deleteRecordStore(recordName);
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
        return "";

    }

    public static void saveRecord(String recordname, byte[] recorddata, int size) throws RecordStoreException {
        RecordStore rs = null;
        try {
            // Each store holds one record, id 1; it is overwritten if present and added otherwise.
            // On error the store is closed and the error is passed on to the caller.
            rs = RecordStore.openRecordStore(recordname, true);
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, recorddata, 0, size);
            } else {
                rs.addRecord(recorddata, 0, size);
            }
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            close(rs);
            throw ex;
        }
    }

    /**
     * Opening with false fails on a missing store, and a store without record 1 fails too; both
     * cases return null.
     */
    public static byte[] getRecord(String recordname) {
        byte[] data = null;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordname, false);
            data = rs.getRecord(1);
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            close(rs);
        }
        return data;
    }

    /**
     * Errors while closing are ignored, so the failure that led here stays the one reported or
     * thrown.
     */
    private static void close(RecordStore rs) {
        try {
            if (rs != null)
                rs.closeRecordStore();
        } catch (RecordStoreException ex) {
        }
    }
}
