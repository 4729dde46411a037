/*
 * Does the host program's part for the week load report: puts the given arguments into the
 * property map, hands POWeekLoadDataSource to JasperReports and writes the filled report as CSV
 * to standard output.
 * Arguments: startQuarter startYear endQuarter endYear [useOnlyKeyRessources]
 */
package reporttemplates.datasource.weekload;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

public class WeekLoadExample {
	private static final String[] msNames = {"startQuarter", "startYear", "endQuarter", "endYear"};

	public static void main(String[] psArgs) throws Exception {
		Map<String, Object> loProps = new HashMap<String, Object>();
		for (int i = 0; i < msNames.length && i < psArgs.length; i++) {
			loProps.put(msNames[i], Integer.valueOf(psArgs[i]));
		}
		if (psArgs.length > msNames.length) {
			loProps.put("useOnlyKeyRessources", Boolean.valueOf(psArgs[4]));
		}

		POWeekLoadDataSource loDataSource = new POWeekLoadDataSource();
		loDataSource.setProperties(loProps);

		JasperPrint loPrint = JasperFillManager.fillReport(
				JasperCompileManager.compileReport(WeekLoadExample.class.getResourceAsStream("/reporttemplates/WeekLoad.jrxml")),
				new HashMap<String, Object>(), loDataSource);

		JRCsvExporter loExporter = new JRCsvExporter();
		loExporter.setExporterInput(new SimpleExporterInput(loPrint));
		loExporter.setExporterOutput(new SimpleWriterExporterOutput(System.out));
		loExporter.exportReport();
	}
}
