/*
 * Builds report data for weekly resource load. It turns a quarter/year range from a property map
 * into a Monday-to-Sunday date span, asks each resource from the resource delegate for capacity
 * and load on each day of that span, and sums the day values per week into one POResReportObject
 * per resource. setProperties must run first, because it computes the dates and builds all the
 * data at once. The report engine then calls next(), which steps through the weeks of the current
 * resource before moving to the next resource, and getFieldValue() reads the name, capacity, load
 * and week start at that position.
 */
package reporttemplates.datasource.weekload;

import de.opencom.common.util.OCLogCategory;
import de.opencom.planout.common.Visualisierung.JPOBurdonDay;
import de.opencom.planout.common.Visualisierung.JPOInterface;
import de.opencom.planout.common.Visualisierung.JPOInterfaceResource;
import de.opencom.planout.common.dataObject.POWorkCalendar;
import de.opencom.planout.common.language.JPOMessages;
import de.opencom.planout.poServer.report.jasper.data.interfaces.POReportDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.log4j.Category;

/**
 * Diese Klasse stellt die Datenquelle fuer die Ressourcenwochenauslastung bereit
 *
 */
public class POWeekLoadDataSource implements POReportDataSource {
	/**
	 * Referenz auf das Logging-Interface
	 */
	protected Category LOG = OCLogCategory.getInstance(POWeekLoadDataSource.class);
	//benoetigte Attribute
	private Map<String, Object> moPropers;
	/**
	 * One entry per resource, appended by createData in the order the delegate returns them;
	 * nothing clears this list.
	 */
	private List<POResReportObject> moResObjList = new ArrayList<POResReportObject>();
	/**
	 * Resource cursor moved by next(); getFieldValue reads the entry at this index, so next() must
	 * have returned true before any field is read.
	 */
	private int miResListIndex = 0;
	//Datumswerte
	private Date moStartDate = new Date();
	/**
	 * Both dates default to construction time and keep their earlier values if reading the quarter
	 * parameters fails.
	 */
	private Date moEndDate = new Date();
	/**
	 * Read from the properties inside next() while the cursor is on the first resource, not in
	 * setProperties.
	 */
	private boolean mbOnlyuseKeyRessources = false;



	/**
	 * Entry point that computes the date range and builds all report data; calling it again
	 * appends a second full set of resources to moResObjList.
	 */
	public void setProperties(Map<String, Object> poProper) {
		moPropers = poProper;

		// A missing key or a non-Integer value raises NullPointerException or ClassCastException
		// here, which is logged and leaves the dates as they were.
		try {
			LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Ermittle_Datumswerte"));
			//Propertyobjekt mit UI-Daten auslesen und speichern
			int liStartQuarter = ((Integer)moPropers.get("startQuarter")).intValue();
			// All four values are read before either date is computed, so a bad parameter changes
			// neither date.
			int liStartYear = ((Integer)moPropers.get("startYear")).intValue();
			int liEndQuarter = ((Integer)moPropers.get("endQuarter")).intValue();
			int liEndYear = ((Integer)moPropers.get("endYear")).intValue();

			//Werte Umsetzen: Zeitraum des ersten Daums des ersten Quartals bis zum letzten Tag des letzten Quartals
			moStartDate = calcDate(liStartQuarter, liStartYear, true);
			moEndDate = calcDate(liEndQuarter, liEndYear, false);

			LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Datumswerte_zwischen")+moStartDate + JPOMessages.getString("POWeekLoadDataSource.und")+ moEndDate);
		}
		catch (Exception e) {
			LOG.error(JPOMessages.getString("POWeekLoadDataSource.Fehler_uebernahme_datumsparam") + e);
		}

		// calcDate returns the result of the POWorkCalendar calls; these guards keep later
		// before() and getTime() calls from failing on null.
		if (null == moStartDate) {
			moStartDate = new Date();
		}

		if (null == moEndDate) {
			moEndDate = new Date();
		}

		//Fehlerlesern, falls doch mal was durcheinander kommt
		if (!moStartDate.before(moEndDate)) {
			// Swaps when start is not strictly before end, which also covers equal dates; for
			// example, start quarter 3 and end quarter 1 of the same year are swapped into a valid
			// span.
			Date loTemp = moEndDate;
			moEndDate = moStartDate;
			moStartDate = loTemp;
			LOG.error(JPOMessages.getString("POWeekLoadDataSource.start_ende_vertauscht"));
		}

		// Runs even after a parameter error, using whatever dates remain.
		createData();
	}

	/**
	 * Diese Methode normalisiert die Angaben zu den Quartalen und Jahren
	 * @param piQuarter - Quartal von 1 bis 4
	 * @param piYear - das im Quartal liegende Jahr
	 * @param pbToFirstDay - so wird dieser Wert auf den ersten Tag im ersten Monat des ersten Quartals gesetzt, sonst auf den entsprechend umgekehrten Wert
	 * @return - DateObjekt des entsprechenden Tages
	 */
	private Date calcDate(int piQuarter, int piYear, boolean pbToFirstDay) {
		// Starts from the current date and time; only year, month and day are changed, and the
		// time of day is left to the POWorkCalendar calls.
		Calendar loCal = new GregorianCalendar();

		loCal.set(Calendar.YEAR, piYear);
		int liStartMonth = Calendar.JANUARY;

		// Maps the quarter to its zero-based first month; any value other than 2, 3 or 4 (for
		// example 0 or 5) is treated as the first quarter.
		switch (piQuarter) {
		case 2:
			liStartMonth = Calendar.APRIL;
			break;
		case 3:
			liStartMonth = Calendar.JULY;
			break;
		case 4:
			liStartMonth = Calendar.OCTOBER;
			break;
		default:
			liStartMonth = Calendar.JANUARY;
			break;
		}

		loCal.set(Calendar.MONTH, liStartMonth);

		//Eintrag davor oder danach??
		if (pbToFirstDay) {
			//erster tag (in der ersten Woche) im Monat ist wichtig, alles davor wird hinzugerechnet
			loCal.set(Calendar.DAY_OF_MONTH, 1);
			//bis zum montag zurückgehen
			while (loCal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
				// Adding to DAY_OF_WEEK shifts by whole days; if the first of the month is a
				// Thursday, three steps back reach the Monday, which may lie in the previous
				// quarter.
				loCal.add(Calendar.DAY_OF_WEEK, -1);
			}

			return POWorkCalendar.setBackToMidnight(loCal.getTime());
		}
		else { // Tagbis zum Ende des Quartals
			// Moves from the first day of the quarter's first month to its last month, so that
			// today's day of the month cannot roll over; for quarter 3, July plus 2 gives
			// September, whose actual maximum is 30.
			loCal.set(Calendar.DAY_OF_MONTH, 1);
			loCal.add(Calendar.MONTH, 2);
			loCal.set(Calendar.DAY_OF_MONTH, loCal.getActualMaximum(Calendar.DAY_OF_MONTH));

			//bis zum sonntag vorgehen
			while (loCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				// No step is taken when the last day is already a Sunday; otherwise the span runs
				// into the next quarter to finish the week.
				loCal.add(Calendar.DAY_OF_WEEK, 1);
			}

			return POWorkCalendar.setForwardToMidnight(loCal.getTime());
		}

	}

	/**
	 * Diese Methode erstellt die Daten fuer die uebergebenen Eigenschaften
	 */
	private void createData() {
		try {
			//Ressourcen beziehen
			List<JPOInterfaceResource> loResList = JPOInterface.getInstance().getBeanAccess().getResourceDelegate().getAllInterfaceResources();
			LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Alle_Ress_erst_Tagesliste"));

			//Alle Tage herausfinden
			List<Long> loDaysList = new ArrayList<Long>();
			//tagesindiz bestimmen: lokaler Kalendertag, daher mit dem Versatz der Zeitzone
			long llTempDay = (moStartDate.getTime() + TimeZone.getDefault().getOffset(moStartDate.getTime()))/(24*60*60*1000);

			// do-while adds at least one day even for a one-day span; the bound uses end+1 so that
			// an end at the last local millisecond of day d divides to d+1 and day d is included.
			do {
				loDaysList.add(new Long(llTempDay));
				llTempDay = llTempDay + 1;
			}
			while (llTempDay < ((moEndDate.getTime() + TimeZone.getDefault().getOffset(moEndDate.getTime()) + 1)/(24*60*60*1000)));

			LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Tagesliste_erstellt_inhalt")+loDaysList.size()+JPOMessages.getString("POWeekLoadDataSource.Tage"));

			//Jede Ressource abarbeiten
			for (JPOInterfaceResource loRes : loResList) {
				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.ermittle_werte_ress")+loRes.getName());

				//Abfrage ob Hauptressource
				boolean lbIsKeyRes = false;
				// Raw Map, so the FREE1_CAT value is checked with instanceof before the String
				// casts.
				Map loProps = loRes.getProperties();
				//es wird nach Hauptressource (HR) und Nebenressource(NR) unterscheiden -> FREE1_CAT hat den gesuchten Wert
				if (loProps.containsKey("FREE1_CAT")) {
					Object loTemp = loProps.get("FREE1_CAT");
					// Case-insensitive prefix test: "Hauptressource A" marks a key resource, while
					// an empty string, a non-String value or any other text leaves it false.
					if (null != loTemp && loTemp instanceof String && ((String)loTemp).length() > 0 && ((String)loTemp).toLowerCase().startsWith("hauptressource")) {
						lbIsKeyRes = true;
						LOG.debug(JPOMessages.getString("POWeekLoadDataSource.ress_ist_keyress"));
					}
				}

				//ReportressourcenObjekt erzeugen
				POResReportObject loResRepObj = new POResReportObject(loRes, lbIsKeyRes);

				//jeden Tag durchgehen, welche Auslastung
				for (Long llDay : loDaysList) {
					LOG.debug(JPOMessages.getString("POWeekLoadDataSource.ermittle_kap_bel_tag")+llDay + " nach 1.1.1970");
					long llBur = 0;
					long llCap = 0;
					// Turns the day index back into a Date at that day's local midnight; insertValues
					// groups by this Date.
					Date loDate = new Date(llDay.longValue()*(24*60*60*1000) - TimeZone.getDefault().getOffset(llDay.longValue()*(24*60*60*1000)));

					try {
						//Daten ermitteln
						JPOBurdonDay loBur = loRes.getBurdons(llDay,false);
						llBur = loBur.getBurdon();
						llCap = loRes.getCapacity(llDay);
					}
					//fehlerhafte Daten der Ressource
					catch (NullPointerException ex) {
						// A NullPointerException skips the day entirely, so no value is inserted
						// and no week key is created from it.
						LOG.debug(JPOMessages.getString("POWeekLoadDataSource.fehler_ermitteln_kap_bel") + JPOMessages.getString("POWeekLoadDataSource.der_ress") + loRes.getName() + JPOMessages.getString("POWeekLoadDataSource.am_tag") + loDate + JPOMessages.getString("POWeekLoadDataSource.fehler") + ex + JPOMessages.getString("POWeekLoadDataSource.BK_ueberschr"));
						continue;
					}
					//alle anderen Fehler
					catch (Exception e) {
						// Other failures insert zero capacity and load, so the day's week still
						// appears with zeros.
						llBur = 0;
						llCap = 0;
						LOG.debug(JPOMessages.getString("POWeekLoadDataSource.fehler_ermitteln_kap_bel") + JPOMessages.getString("POWeekLoadDataSource.der_ress") + loRes.getName() + JPOMessages.getString("POWeekLoadDataSource.am_tag") + loDate + JPOMessages.getString("POWeekLoadDataSource.27")+ e);
					}

					LOG.debug(JPOMessages.getString("POWeekLoadDataSource.fuege")+llCap+JPOMessages.getString("POWeekLoadDataSource.Kap_und")+llBur+JPOMessages.getString("POWeekLoadDataSource.Bel_zu_w_t")+loDate+JPOMessages.getString("POWeekLoadDataSource.hinzu"));

					// insertValues throws on negative values; that exception is not caught per day
					// but reaches the outer catch, which stops the loop, and the current resource
					// is then not added to the list.
					loResRepObj.insertValues(new Long(llCap), new Long(llBur), loDate);
				}

				moResObjList.add(loResRepObj);
				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.ress_abgearb_und_zu_list_hinzug"));
			}
		}
		catch (Exception e) {
			// Resources finished before the failure stay in moResObjList and are still reported.
			LOG.error(JPOMessages.getString("POWeekLoadDataSource.fehler_erstellung_rep_daten")+e);
		}
	}


	/**
	 * Standardmethode fuer die Ermittlung der Datenobjekte
	 */
	public Object getFieldValue(JRField poJRField) throws JRException {
		// Each branch reads the entry at miResListIndex; an index left at the list size after
		// next() returned false would make get() throw.
		if (poJRField.getName().equals("ResName")) {
			JPOInterfaceResource loRes = moResObjList.get(miResListIndex).getRes();
			if (null != loRes) {
				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Ress_name_angefordert")+loRes.getName()+JPOMessages.getString("POWeekLoadDataSource.zurueckgegeben"));
				return loRes.getName();
			}
			LOG.warn(JPOMessages.getString("POWeekLoadDataSource.Fehler_Datenverarb") + JPOMessages.getString("POWeekLoadDataSource.Ress_obj_null"));
			return JPOMessages.getString("POWeekLoadDataSource.unbek");
		}

		if (poJRField.getName().equals("Capacity")) {
			Long loCap;

			try {
				// getCap returns null when the cursor week has no entry; the resulting
				// NullPointerException is caught and the field becomes 0.
				loCap = moResObjList.get(miResListIndex).getCap();
				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Kap_angefordert_berechnet") + loCap);
				//Keine negative Werte
				return new Long(Math.max(0, loCap.longValue()));
			}
			catch (Exception e) {
				LOG.warn(JPOMessages.getString("POWeekLoadDataSource.fehler_ermittlung_kap_obj") + JPOMessages.getString("POWeekLoadDataSource.43"));
				return new Long(0);
			}
		}

		if (poJRField.getName().equals("Burdon")) {
			Long loBur;

			try {
				loBur = moResObjList.get(miResListIndex).getBur();
				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Burdon_angefordert") + loBur);

				//Keine negative Werte
				return new Long(Math.max(0,loBur.longValue()));
			}
			catch (Exception e) {
				LOG.warn(JPOMessages.getString("POWeekLoadDataSource.Fehler_ermittlung_Bel_objekt") + "POWeekLoadDataSource!");
				return new Long(0);
			}
		}

		// Returns the Monday week key as a Date; new Date() stands in only when the week cursor
		// was never set.
		if (poJRField.getName().equals("DayInWeek")) {
			Date loDay = moResObjList.get(miResListIndex).getDayInWeek();

			if (null != loDay) {
				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.DayInWeek_angefordert")+loDay+JPOMessages.getString("POWeekLoadDataSource.zurueckgegeben"));
				return loDay;
			}
			LOG.warn(JPOMessages.getString("POWeekLoadDataSource.Fehler_Datenverarb")+JPOMessages.getString("POWeekLoadDataSource.POWLDS_Null"));
			return new Date();
		}

		// Any field name other than the four handled here yields null.
		LOG.warn(JPOMessages.getString("POWeekLoadDataSource.Fehler_Datenverarb")+JPOMessages.getString("POWeekLoadDataSource.Unbek_Feld_durch_Rep_Vorlage"));
		return null;
	}

	/**
	 * Durchanforderung des globalen Indizes
	 */
	public boolean next() throws JRException {
		// An empty list, or an index past the last resource, ends the iteration with false.
		if (miResListIndex >= 0 && miResListIndex < moResObjList.size()) {
			LOG.debug("Index "+miResListIndex + JPOMessages.getString("POWeekLoadDataSource.war_gueltig"));

			//Sonderfall: ersten Versuch belgt
			if (miResListIndex == 0) {
				// The flag is re-read on every call made while the cursor is on the first
				// resource, not just once.
				try {
					if (moPropers.containsKey("useOnlyKeyRessources")) {
						// A non-Boolean value throws ClassCastException, which is logged, and the
						// flag keeps its previous value.
						mbOnlyuseKeyRessources = (Boolean)moPropers.get("useOnlyKeyRessources");
						LOG.debug(JPOMessages.getString("POWeekLoadDataSource.KeyRess_verwenden")+mbOnlyuseKeyRessources);
					}
				}
				catch (Exception e) {
					LOG.error(JPOMessages.getString("POWeekLoadDataSource.Fehler_uebern_param")+e);
				}
			}

			//Hauptressourcenabfrage
			if (mbOnlyuseKeyRessources) {
				// Skipped resources never have their week cursor advanced; the recursive call
				// repeats all checks for the next index.
				if (!moResObjList.get(miResListIndex).isKeyRes()) {
					LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Nichtkeyress_wird_ueberspr"));
					miResListIndex = miResListIndex + 1;
					return next();
				}
			}

			//Sonderfall: weitere Versuche
			if (moResObjList.get(miResListIndex).next()) {
				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.naechster_Wochenindex_der_Ress"));
				return true;
			}
			LOG.debug(JPOMessages.getString("POWeekLoadDataSource.Ress_abgearbeitet_naechste_versuchen"));
			// Moves to the next resource once the current one has no further week; recursion depth
			// grows by one per skipped or exhausted resource.
			miResListIndex = miResListIndex + 1;
			return next();
		}

		//Ende
		return false;
	}



	/**
	 * Dieser Klasse speichert Kapazitaet, Bela-ständig und die einzelnen Wochen jeweils einer Ressource
	 * Diese liegen als MapObjekt(key ist der Wochenbeginn) vor
	 *
	 */
	private class POResReportObject {
		//Referenz auf die Ressource
		private JPOInterfaceResource moRes = null;
		//chronologische Werte sind für jede Woche dokumentiert
		private Map<Long, Long> moMapBur = new HashMap<Long, Long>();
		/**
		 * Always written together with moMapBur in insertValues, so both maps have the same key
		 * set.
		 */
		private Map<Long, Long> moMapCap = new HashMap<Long, Long>();
		/**
		 * Week cursor: null before the first next(), then Long.MIN_VALUE, then the current week
		 * key.
		 */
		private Long mlIndexWeeks = null;
		//mindestens ab dem ersten Aufruf
		private boolean mbFirstCallDone = false;
		/**
		 * Fixed at construction from the FREE1_CAT check in createData.
		 */
		private boolean mbIsKeyRessource = false;

		/**
		 * Der Konstruktor
		 * @param poRes - die zugehoerige Ressource
		 */
		public POResReportObject(JPOInterfaceResource poRes, boolean pbIsKeyResource) {
			super();
			moRes = poRes;
			mbIsKeyRessource = pbIsKeyResource;
		}

		/**
		 * Intern verwendete Methode, um den internen Wochenindex auf einen Grundwert zu setzen
		 */
		private void firstCall() {
			// Sets the cursor below every possible key so that the first search in next() finds
			// the smallest week.
			if (null != moMapBur && !mbFirstCallDone) {
				mlIndexWeeks = Long.MIN_VALUE;
				mbFirstCallDone = true;
			}
		}

		/**
		 * Diese Methode setzt Kapazitaets- und Belastungswerte dem Tag hinzu
		 * @param plCap - Kapazitaet
		 * @param plBur - Belastung
		 * @param poDay - Tag
		 * @throws Exception
		 */
		public void insertValues(Long plCap, Long plBur, Date poDay) throws Exception {
			//Wenn mindestens einmal VOR Beendigung der Add-Methode der Index angefordert wurde, sollte keine "unsaubere" Veraenderung der Daten stattfinden
			if (mbFirstCallDone) {
				// Once iteration has started, further inserts are rejected so that the week sums
				// cannot change while they are being read.
				throw new Exception(JPOMessages.getString("POWeekLoadDataSource.Fehler_Datenverarb")+JPOMessages.getString("POWeekLoadDataSource.POWLDS_Add_werte_nach_start_abfr"));
			}

			//vorhandenen Wert beziehen
			Long llWeekKey = getWeekKey(poDay);
			// Reuses an existing key whose week contains the day; otherwise it computes a new
			// Monday-midnight key.
			if (null == llWeekKey) {
				Calendar loCal = new GregorianCalendar();
				loCal.setTime(poDay);
				//bis zum montag zurückgehen
				while (loCal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
					// For example, a Wednesday steps back two days; a Monday is kept as it is.
					loCal.add(Calendar.DAY_OF_WEEK, -1);
				}
				llWeekKey = POWorkCalendar.setBackToMidnight(loCal.getTime()).getTime();
			}

			// Both maps are created at field initialisation, so this branch runs for every
			// accepted insert.
			if (null != moMapBur && null != moMapCap) {
				long llBur = 0;
				long llCap = 0;

				if (moMapBur.keySet().contains(llWeekKey)) {
					llBur = moMapBur.get(llWeekKey).longValue();
				}

				if (moMapCap.keySet().contains(llWeekKey)) {
					llCap = moMapCap.get(llWeekKey).longValue();
				}

				//positiv-check
				if (plBur < 0 || plCap < 0) {
					// Validation runs before either map is written, so a rejected pair leaves the
					// week totals unchanged.
					throw new Exception(JPOMessages.getString("POWeekLoadDataSource.Fehler_Datenverarb")+JPOMessages.getString("POWeekLoadDataSource.POWLDS_Neg_kap_o_Bel")+JPOMessages.getString("POWeekLoadDataSource.add_werden"));
				}

				// Adds the day to the week total; seven days of capacity 8 and load 5 end as
				// capacity 56 and load 35 under one key.
				llBur += plBur;
				llCap += plCap;

				LOG.debug(JPOMessages.getString("POWeekLoadDataSource.neue_werte_kap")+llCap+JPOMessages.getString("POWeekLoadDataSource.bel")+llBur+JPOMessages.getString("POWeekLoadDataSource.bei_key")+llWeekKey);

				moMapBur.put(llWeekKey, llBur);
				moMapCap.put(llWeekKey, llCap);
			}
		}

		/**
		 * Diese Methode bezieht den Wochenindex des uebergebenen Tages (gerundet uff Montag ab Null Uhr)
		 * Wenn kein solcher Tag existiert wird null zurückgegeben
		 * @param poDay - der Tag
		 * @return - Wochenindex
		 * @throws Exception
		 */
		private Long getWeekKey(Date poDay) throws Exception {
			//Calendarobjekt der Ermnittlung und Vergleich
			Calendar loCal = new GregorianCalendar();

			//Vergleich
			for (Long loKey : moMapBur.keySet()) {
				// The week's last millisecond is key plus one calendar week minus 1 ms, so both
				// ends of the range are inclusive in the test below.
				loCal.setTimeInMillis(loKey.longValue());
				loCal.add(Calendar.WEEK_OF_YEAR, 1);
				loCal.add(Calendar.MILLISECOND, -1);

				if (loKey.longValue() <= poDay.getTime() && poDay.getTime() <= loCal.getTimeInMillis()) {
					return loKey;
				}
			}
			return null;
		}

		/**
		 * Diese Methode sorgt für die Aktionen für einen Wechsel der Woche
		 * @return - true wenn Wechsel moeglich war, falls false wurde das Ende erreicht
		 */
		public boolean next() {
			//bei erstem Aufruf muss ein Standardwert verwendet werden
			if (!mbFirstCallDone) {
				firstCall();
			}

			//naechstgroesseren Wochenschluessel suchen
			if (null != mlIndexWeeks) {
				long llSearched = Long.MAX_VALUE ;

				for (Long loKey : moMapBur.keySet()) {
					// Keeps the smallest key strictly above the cursor; with keys A<B<C the cursor
					// moves MIN_VALUE→A→B→C, and the next call returns false.
					if (loKey > mlIndexWeeks && llSearched > loKey) {
						llSearched = loKey.longValue();
					}
				}

				//foundwert??
				if (llSearched < Long.MAX_VALUE) {
					// Long.MAX_VALUE is the not-found sentinel tested above.
					mlIndexWeeks = llSearched;
					LOG.debug(JPOMessages.getString("POWeekLoadDataSource.neuer_tagesindex")+mlIndexWeeks);
					return true;
				}

			}

			LOG.debug(JPOMessages.getString("POWeekLoadDataSource.kein_weiterer_tagexindex_in_ress"));

			// On false the cursor stays on the last week, so the getters still return that week's
			// values.
			return false;
		}


		/**
		 * Diese Methode liefert die Ressource
		 * @return
		 */
		public JPOInterfaceResource getRes() {
			return moRes;
		}


		/**
		 * Diese Methode dringt den Wert, ob es eine Hauptressource ist oder nicht
		 * @return
		 */
		public boolean isKeyRes() {
			return mbIsKeyRessource ;
		}


		/**
		 * Diese Methode liefert die Burdon im aktuellen Index
		 * @return
		 * @throws Exception
		 */
		public Long getBur() throws Exception {
			// HashMap.get returns null for a null cursor or an absent key; callers unbox the
			// result, and the resulting exception turns it into 0.
			return moMapBur.get(mlIndexWeeks);
		}

		/**
		 * Diese Methode liefert die Kapazität im aktuellen Index
		 * @return
		 * @throws Exception
		 */
		public Long getCap() throws Exception {
			return moMapCap.get(mlIndexWeeks);
		}

		/**
		 * Diese Methode liefert das Datum für den aktuellen index
		 * @return
		 */
		public Date getDayInWeek() {
			if (null != mlIndexWeeks) {
				// Converts the week key, which is in epoch milliseconds, back into the Monday
				// Date.
				return new Date(mlIndexWeeks.longValue());
			}
			return null;
		}
	}

}
