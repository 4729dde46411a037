/*
 * Stand-in for the host program's logging access: hands on to log4j.
 */
package de.opencom.common.util;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

public class OCLogCategory {
	public static Category getInstance(Class<?> poClass) {
		return Logger.getLogger(poClass);
	}
}
