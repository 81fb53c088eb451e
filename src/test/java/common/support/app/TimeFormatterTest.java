/*
 * Checks that the hour form starts at exactly 3,600,000 ms and that fractions of a second, and
 * negative input, truncate toward zero.
 */
package common.support.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

	@Test
	public void hoursShowFromOneHourUp() {
		TimeFormatter formatter = new TimeFormatter();
		// 3,599,999 ms is 3,599 whole seconds, one second under an hour.
		assertEquals("59:59", formatter.formatTimeString(3_599_999));
		assertEquals("1:00:00", formatter.formatTimeString(3_600_000));
		assertEquals("2:03:04", formatter.formatTimeString(7_384_000));
		// The duration before the video is prepared.
		assertEquals("0:00", formatter.formatTimeString(-1));
	}
}
