/*
 * addRecord folds a record that matches an earlier one in all but index 2 into it, adding the
 * count, and stores any other record under its id as text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RecordTest {
	@Test
	public void aMatchingRecordAddsToTheAmountAndAnotherIsStoredUnderItsId() {
		Record first = new Record(1, new short[] {4, 7, 0});
		MenuScreen.addRecord(first, 3);
		MenuScreen.addRecord(new Record(2, new short[] {4, 7, 9}), 5);
		// 0 plus 3, then the match adds 5; the matching record's own 9 is not used.
		assertEquals(8, first.values[2]);
		assertEquals(1, MenuScreen.recordsById.size());
		Record other = new Record(3, new short[] {4, 6, 0});
		MenuScreen.addRecord(other, 2);
		assertSame(other, MenuScreen.recordsById.get("3"));
		assertEquals(2, other.values[2]);
	}
}
