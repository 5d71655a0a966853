/*
 * Keeps text values by key in a MIDP record store, one record "key=value" each. Each call opens
 * the store again, as another helper of the same store may have closed it; close closes it.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreHelper {
    private String name;
    private RecordStore store;

    public RecordStoreHelper(String storeName) {
        name = storeName;
    }

    // "" when the key has no record
    public String getValue(String key) {
        try {
            int id = find(key);
            return (id == 0) ? "" : new String(store.getRecord(id)).substring(key.length() + 1);
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void putValue(String key, String value) {
        byte[] data = (key + "=" + value).getBytes();
        try {
            int id = find(key);
            if (id == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(id, data, 0, data.length);
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        }
    }

    // A store that another helper closed already stays closed.
    public void close() {
        try {
            if (store != null)
                store.closeRecordStore();
        } catch (RecordStoreException ignore) {
        }
    }

    // Opens the store and gives the id of the key's record, 0 when there is none.
    private int find(String key) throws RecordStoreException {
        store = RecordStore.openRecordStore(name, true);
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        while (records.hasNextElement()) {
            int id = records.nextRecordId();
            if (new String(store.getRecord(id)).startsWith(key + "="))
                return id;
        }
        return 0;
    }
}
