/**
 * One loaded archive of sprite data; archives and their data are kept in arrays by id.
 */
public final class Archive {
	/**
	 * Drops the archives with these ids and their sprite data.
	 */
	public static void release(int[] ids, Archive[] archives, Object[] spriteData) {
		// Each id must index archives and, when spriteData is not null, spriteData too; a null
		// spriteData clears only archives.
		for (int i = 0; i < ids.length; i++) {
			archives[ids[i]] = null;
			if (spriteData != null) {
				spriteData[ids[i]] = null;
			}
		}
	}
}
