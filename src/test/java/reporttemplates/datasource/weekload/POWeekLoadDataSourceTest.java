/*
 * Checks POWeekLoadDataSource against resource lines written to a temporary file, which the system
 * property weekload.resources points to, with the quarter range passed through setProperties. Rows
 * are read either through next() and getFieldValue or by filling the WeekLoad.jrxml template and
 * exporting it as CSV. The cases cover weekly sums, the key-resource filter, the span of the
 * range, swapped bounds, negative values and unknown fields.
 */
package reporttemplates.datasource.weekload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class POWeekLoadDataSourceTest {
	@Rule
	public TemporaryFolder moFolder = new TemporaryFolder();

	/**
	 * Writes the resource store's file and hands the quarter range to the data source as the host does.
	 */
	private POWeekLoadDataSource createDataSource(Boolean pbOnlyKeyRes, int piStartQuarter, int piStartYear, int piEndQuarter, int piEndYear, String... psLines) throws Exception {
		File loFile = moFolder.newFile();
		Files.write(loFile.toPath(), Arrays.asList(psLines), StandardCharsets.UTF_8);
		// The property is global to the JVM, so each call points every later read of the resource
		// store at this test's file.
		System.setProperty("weekload.resources", loFile.getPath());

		Map<String, Object> loProps = new HashMap<String, Object>();
		loProps.put("startQuarter", piStartQuarter);
		loProps.put("startYear", piStartYear);
		loProps.put("endQuarter", piEndQuarter);
		loProps.put("endYear", piEndYear);
		// Leaving the key out when the argument is null makes the data source fall back on its own
		// default.
		if (null != pbOnlyKeyRes) {
			loProps.put("useOnlyKeyRessources", pbOnlyKeyRes);
		}
		POWeekLoadDataSource loDataSource = new POWeekLoadDataSource();
		loDataSource.setProperties(loProps);
		return loDataSource;
	}

	/**
	 * The field carries only its name, so the data source has to choose the value by name alone.
	 */
	private static Object field(POWeekLoadDataSource poDataSource, String psName) throws Exception {
		JRDesignField loField = new JRDesignField();
		loField.setName(psName);
		return poDataSource.getFieldValue(loField);
	}

	/**
	 * Reads all rows as JasperReports does, each as "ResName,DayInWeek,Capacity,Burdon".
	 */
	private static List<String> rows(POWeekLoadDataSource poDataSource) throws Exception {
		List<String> loRows = new ArrayList<String>();
		// DayInWeek is formatted in the default time zone, so the expected strings check which
		// local calendar day the returned date falls on.
		SimpleDateFormat loFormat = new SimpleDateFormat("yyyy-MM-dd");
		while (poDataSource.next()) {
			loRows.add(field(poDataSource, "ResName") + "," + loFormat.format(field(poDataSource, "DayInWeek")) + "," + field(poDataSource, "Capacity") + "," + field(poDataSource, "Burdon"));
		}
		return loRows;
	}

	/**
	 * Zeta's lines for 7 and 11 January both fall in the week of Monday 5 January, giving capacity
	 * 6+6=12 and load 2+3=5. Alpha's lines for 12 and 18 January give 8+4=12 and 8+1=9. Zeta comes
	 * first because the rows follow the file's order, not the names.
	 */
	@Test
	public void weeklyReportFillsTheTemplateWithOneRowPerResourceAndWeek() throws Exception {
		POWeekLoadDataSource loDataSource = createDataSource(null, 1, 2026, 1, 2026,
				"Zeta;Nebenressource;2026-01-07;6;2",
				"Alpha;Hauptressource;2026-01-05;8;5",
				"Zeta;Nebenressource;2026-01-11;6;3",
				"Alpha;Hauptressource;2026-01-12;8;8",
				"Alpha;Hauptressource;2026-01-18;4;1",
				"Zeta;Nebenressource;2026-01-12;6;6");

		ByteArrayOutputStream loOut = new ByteArrayOutputStream();
		JRCsvExporter loExporter = new JRCsvExporter();
		loExporter.setExporterInput(new SimpleExporterInput(JasperFillManager.fillReport(
				JasperCompileManager.compileReport(getClass().getResourceAsStream("/reporttemplates/WeekLoad.jrxml")),
				new HashMap<String, Object>(), loDataSource)));
		loExporter.setExporterOutput(new SimpleWriterExporterOutput(loOut));
		loExporter.exportReport();

		// By default JRCsvExporter puts a comma between fields and ends each row with a newline.
		assertEquals("Zeta,2026-01-05,12,5\nZeta,2026-01-12,6,6\nAlpha,2026-01-05,8,5\nAlpha,2026-01-12,12,9\n",
				loOut.toString(StandardCharsets.UTF_8.name()));
	}

	/**
	 * Gross and Klein stay because their category begins with Hauptressource in any case. Keine
	 * Hauptressource, which only contains the word, and the empty category are dropped.
	 */
	@Test
	public void keyResourcesOnlyLeavesResourcesWhoseCategoryStartsWithHauptressource() throws Exception {
		POWeekLoadDataSource loDataSource = createDataSource(Boolean.TRUE, 1, 2026, 1, 2026,
				"Neben;Nebenressource;2026-01-05;6;2",
				"Gross;HAUPTRESSOURCE Montage;2026-01-05;8;5",
				"Leer;;2026-01-05;6;2",
				"Klein;hauptressource;2026-01-05;4;1",
				"Mitte;Keine Hauptressource;2026-01-05;4;1");

		assertEquals(Arrays.asList("Gross,2026-01-05,8,5", "Klein,2026-01-05,4,1"), rows(loDataSource));
	}

	/**
	 * Quarter 2 widens to the span from Monday 30 March to Sunday 5 July. That leaves out 29 March
	 * and 6 July and puts 5 July in the week of 29 June. The April to June weeks with no lines
	 * produce no rows.
	 */
	@Test
	public void spanRunsFromMondayBeforeStartToSundayAfterEndAndSkipsDaysWithoutLoad() throws Exception {
		TimeZone loDefault = TimeZone.getDefault();
		try {
			// The days are local calendar days on either side of UTC.
			for (String lsZone : new String[] {"UTC", "Europe/Berlin", "America/New_York"}) {
				TimeZone.setDefault(TimeZone.getTimeZone(lsZone));
				// Quarter 2 of 2026 runs from Wednesday 1 April to Tuesday 30 June.
				POWeekLoadDataSource loDataSource = createDataSource(null, 2, 2026, 2, 2026,
						"Fraese;Hauptressource;2026-03-29;100;100",
						"Fraese;Hauptressource;2026-03-30;8;5",
						"Fraese;Hauptressource;2026-07-05;4;3",
						"Fraese;Hauptressource;2026-07-06;100;100");

				assertEquals(lsZone, Arrays.asList("Fraese,2026-03-30,8,5", "Fraese,2026-06-29,4,3"), rows(loDataSource));
			}
		}
		finally {
			// Restoring the zone stops later tests from running in whichever zone was set last
			// here.
			TimeZone.setDefault(loDefault);
		}
	}

	/**
	 * A start of 1/2027 and an end of 4/2025 should behave as the range from quarter 4 of 2025 to
	 * quarter 1 of 2027, which covers both 2026 weeks.
	 */
	@Test
	public void startAfterEndIsSwapped() throws Exception {
		POWeekLoadDataSource loDataSource = createDataSource(null, 1, 2027, 4, 2025,
				"Fraese;Hauptressource;2026-01-05;8;5",
				"Fraese;Hauptressource;2026-12-21;4;3");

		assertEquals(Arrays.asList("Fraese,2026-01-05,8,5", "Fraese,2026-12-21,4,3"), rows(loDataSource));
	}

	/**
	 * Kaputt's load of -1 makes next() return false, so Letzte is never reached.
	 */
	@Test
	public void negativeValueStopsTheDataAtThatResource() throws Exception {
		POWeekLoadDataSource loDataSource = createDataSource(null, 1, 2026, 1, 2026,
				"Erste;Hauptressource;2026-01-05;8;5",
				"Kaputt;Hauptressource;2026-01-05;8;-1",
				"Letzte;Hauptressource;2026-01-05;8;5");

		assertEquals(Arrays.asList("Erste,2026-01-05,8,5"), rows(loDataSource));
	}

	@Test
	public void unknownFieldYieldsNull() throws Exception {
		POWeekLoadDataSource loDataSource = createDataSource(null, 1, 2026, 1, 2026, "Fraese;Hauptressource;2026-01-05;8;5");

		assertTrue(loDataSource.next());
		assertNull(field(loDataSource, "Unbekannt"));
	}
}
