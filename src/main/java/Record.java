/**
 * A stored record: its values, of which index 2 is the amount.
 */
public final class Record {
	public short[] values;

	private int id;

	public Record(int id, short[] values) {
		this.id = id;
		this.values = values;
	}

	public int getId() {
		return id;
	}

	/**
	 * Equal in every value but the amount.
	 */
	public static boolean matches(Record a, Record b) {
		// Records of different lengths never match.
		if (a.values.length != b.values.length) {
			return false;
		}
		for (int i = 0; i < a.values.length; i++) {
			// Index 2, the amount, is skipped, so records that differ only in amount match.
			if (i != 2 && a.values[i] != b.values[i]) {
				return false;
			}
		}
		return true;
	}
}
