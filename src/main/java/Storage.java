import javax.microedition.rms.RecordStore;

/**
 * Saved values on the device's record stores: one store per key holding the value as text.
 */
public final class Storage {
	/**
	 * 关卡存档的键
	 */
	public static final String STAGE = "RMS_RZSG_STAGE";

	/**
	 * 当前存档位
	 */
	public static int slot;

	public static void writeInt(String key, int value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			// The value is stored as decimal text, for example 12 as "12", and parseInt reads it
			// back.
			byte[] data = String.valueOf(value).getBytes();
			// The value always lives in record 1: the first write adds it and later writes
			// overwrite it.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored value, or 0 where nothing is stored under the key.
	 */
	public static int readInt(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, false);
			int value = Integer.parseInt(new String(store.getRecord(1)));
			store.closeRecordStore();
			return value;
		} catch (Exception e) {
			// A missing store, a missing record or text that does not parse all read as 0, the
			// same as a saved 0.
			return 0;
		}
	}

	public static boolean hasSave() {
		try {
			// Only the existence of the store counts, not what it holds.
			RecordStore.openRecordStore(STAGE, false).closeRecordStore();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 删除全部存档
	 */
	public static void clear() {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			try {
				RecordStore.deleteRecordStore(names[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
