/*
 * Stand-in for the host program's message access: reads the properties bundle "messages".
 */
package de.opencom.planout.common.language;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JPOMessages {
	private static final ResourceBundle moBundle = ResourceBundle.getBundle("messages");

	public static String getString(String psKey) {
		try {
			return moBundle.getString(psKey);
		}
		catch (MissingResourceException e) {
			return '!' + psKey + '!';
		}
	}
}
