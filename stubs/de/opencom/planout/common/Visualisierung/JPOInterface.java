/*
 * Stand-in for the host program's access to its resource store. The resources are read on each
 * call from the UTF-8 file named by the system property weekload.resources, one line per resource
 * and day: name;FREE1_CAT;yyyy-MM-dd;capacity;load
 */
package de.opencom.planout.common.Visualisierung;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JPOInterface {
	private static final JPOInterface moInstance = new JPOInterface();

	public static JPOInterface getInstance() {
		return moInstance;
	}

	public BeanAccess getBeanAccess() {
		return new BeanAccess();
	}

	public static class BeanAccess {
		public ResourceDelegate getResourceDelegate() {
			return new ResourceDelegate();
		}
	}

	public static class ResourceDelegate {
		public List<JPOInterfaceResource> getAllInterfaceResources() throws IOException {
			Map<String, JPOInterfaceResource> loResources = new LinkedHashMap<String, JPOInterfaceResource>();
			for (String lsLine : Files.readAllLines(Paths.get(System.getProperty("weekload.resources")), StandardCharsets.UTF_8)) {
				if (lsLine.trim().isEmpty()) {
					continue;
				}
				String[] lsFields = lsLine.split(";", -1);
				JPOInterfaceResource loRes = loResources.computeIfAbsent(lsFields[0], n -> new JPOInterfaceResource(n, lsFields[1]));
				loRes.addDay(LocalDate.parse(lsFields[2]).toEpochDay(), Long.parseLong(lsFields[3].trim()), Long.parseLong(lsFields[4].trim()));
			}
			return new ArrayList<JPOInterfaceResource>(loResources.values());
		}
	}
}
