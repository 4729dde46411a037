/*
 * Stand-in for the host program's interface by which it loads report data sources and hands them
 * to JasperReports.
 */
package de.opencom.planout.poServer.report.jasper.data.interfaces;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

public interface POReportDataSource extends JRDataSource {
	public void setProperties(Map<String, Object> poProper);
}
