/*
 * Stand-in for the host program's resource: name, properties and capacity and load per day, the
 * day counted since 1970-01-01.
 */
package de.opencom.planout.common.Visualisierung;

import java.util.HashMap;
import java.util.Map;

public class JPOInterfaceResource {
	private String msName;
	private Map<String, Object> moProperties = new HashMap<String, Object>();
	private Map<Long, Long> moCapacity = new HashMap<Long, Long>();
	private Map<Long, JPOBurdonDay> moBurdons = new HashMap<Long, JPOBurdonDay>();

	JPOInterfaceResource(String psName, String psFree1Cat) {
		msName = psName;
		moProperties.put("FREE1_CAT", psFree1Cat);
	}

	void addDay(long plDay, long plCapacity, long plBurdon) {
		moCapacity.put(plDay, plCapacity);
		moBurdons.put(plDay, new JPOBurdonDay(plBurdon));
	}

	public String getName() {
		return msName;
	}

	public Map<String, Object> getProperties() {
		return moProperties;
	}

	public JPOBurdonDay getBurdons(Long plDay, boolean pbUnused) {
		return moBurdons.get(plDay);
	}

	public long getCapacity(Long plDay) {
		Long llCap = moCapacity.get(plDay);
		return null == llCap ? 0 : llCap.longValue();
	}
}
