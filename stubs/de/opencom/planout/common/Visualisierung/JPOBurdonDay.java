/*
 * Stand-in for the host program's load record of one resource and day.
 */
package de.opencom.planout.common.Visualisierung;

public class JPOBurdonDay {
	private long mlBurdon;

	JPOBurdonDay(long plBurdon) {
		mlBurdon = plBurdon;
	}

	public long getBurdon() {
		return mlBurdon;
	}
}
