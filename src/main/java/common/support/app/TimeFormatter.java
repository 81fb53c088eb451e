/*
 * Splits the milliseconds into whole hours, minutes and seconds with integer division, which drops
 * any fraction of a second, and shows hours only when there is at least one.
 */
package common.support.app;

/**
 * Formats a playback time as "m:ss", or "h:mm:ss" from one hour up.
 */
public class TimeFormatter {

	public String formatTimeString(long milliseconds) {
		long totalSeconds = milliseconds / 1000;
		long hours = totalSeconds / 3600;
		long minutes = totalSeconds % 3600 / 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}
}
