/*
 * Builds one HTML string from FrameHelper.document and its active load case, table by table:
 * beams, supports, loads, then member end forces. It writes the string to report.html in the app
 * directory and returns that file. The image tag names screenshot.png by a relative path, so the
 * report shows it only when the two files sit together. A load case with both nodeForces and nodes
 * decides whether reaction values and the end-force table appear. The loads table needs only an
 * active case.
 */
package nl.renvara.framedesign;

import android.graphics.PointF;

import java.io.File;

/**
 * Writes the HTML report of the current structure beside the screenshot: the screenshot, the beams
 * with their profiles, the supports with their reactions, the loads of the active load case and
 * the member end forces.
 */
public final class ExportFile {

	public static File createHtmlReport() {
		FrameModel document = FrameHelper.document;
		LoadCase loadCase = document.activeLoadCase;
		// Both result arrays must exist, or the support rows keep empty reaction cells and the
		// end-force table is left out.
		boolean hasResults = (loadCase != null) && (loadCase.nodeForces != null) && (loadCase.nodes != null);

		String html = "<html><head><meta charset=\"UTF-8\"><title>FrameDesign2D</title></head><body>";
		html += "<h1>FrameDesign2D</h1>";
		html += "<img src=\"screenshot.png\" width=\"100%\">";

		// Beams with their profiles
		html += "<h2>Beams</h2><table border=\"1\">";
		html += "<tr><th>Nr</th><th>Name</th><th>Start</th><th>End</th><th>Length</th><th>Profile</th></tr>";
		for (int i = 0; i < document.beams.size(); i++) {
			Beam beam = document.beams.get(i);
			// Beams are numbered by list position plus one. The support, load and end-force tables
			// use the same indexOf + 1 numbering, so a beam missing from the list would show as 0.
			html += "<tr><td>" + (i + 1) + "</td><td>" + beam.name_save + "</td>";
			html += "<td>" + formatPoint(beam.startNode) + "</td><td>" + formatPoint(beam.endNode) + "</td>";
			html += "<td>" + FrameHelper.formatValue(beam.getLength(), FrameHelper.geometryPrecision, FrameHelper.lengthUnit, true) + "</td>";
			html += "<td>" + (beam.section != null ? beam.section.name_save : "") + "</td></tr>";
		}
		html += "</table>";

		// Supports with their reactions, as drawResults shows them
		html += "<h2>Supports</h2><table border=\"1\">";
		html += "<tr><th>Beam</th><th>Type</th><th>Location</th><th>Rx</th><th>Rz</th><th>Rm</th></tr>";
		// Internal hinges and extra FEM locations are skipped. Only the other support types get
		// rows.
		for (Support support : document.getAllConnections()) {
			if ((support.type_save == SupportType.stInternalHinge) || (support.type_save == SupportType.stExtraFemLoc))
				continue;
			html += "<tr><td>" + (document.beams.indexOf(support.beam) + 1) + "</td><td>" + support.type_save + "</td>";
			html += "<td>" + formatPoint(support.getPosition()) + "</td>";
			// Three empty cells keep the row six columns wide when there are no results or the
			// lookup below throws.
			String reactions = "<td></td><td></td><td></td>";
			if (hasResults) {
				try {
					// The reaction is turned by supportRotation minus either 0 (global reactions)
					// or the support's own rotation. With an angle of 0, Rx is nodeForces x and Rz
					// is nodeForces y. With an angle of 90 degrees, Rx is the y force and Rz is
					// the negated x force.
					double rotation = support.showGlobalReactions_save ? 0 : support.getRotation();
					// nodeForces holds three entries per node, x, y and moment, at nodeNumber * 3
					// + 0, 1 and 2. A node missing from nodes gives -1, hence index -3, and the
					// exception leaves the empty cells.
					int nodeNumber = loadCase.nodes.indexOf(support.node);
					double Rx = loadCase.nodeForces[nodeNumber * 3 + 0] * Math.cos(support.node.supportRotation - rotation)
							+ loadCase.nodeForces[nodeNumber * 3 + 1] * Math.sin(support.node.supportRotation - rotation);
					double Rz = loadCase.nodeForces[nodeNumber * 3 + 1] * Math.cos(support.node.supportRotation - rotation)
							- loadCase.nodeForces[nodeNumber * 3 + 0] * Math.sin(support.node.supportRotation - rotation);
					// The moment is taken as is, because rotating the axes in the plane does not
					// change it.
					double Rm = loadCase.nodeForces[nodeNumber * 3 + 2];
					reactions = "<td>" + FrameHelper.formatValue(Rx, FrameHelper.forcePrecision, FrameHelper.forceUnit, true) + "</td>";
					reactions += "<td>" + FrameHelper.formatValue(Rz, FrameHelper.forcePrecision, FrameHelper.forceUnit, true) + "</td>";
					reactions += "<td>" + FrameHelper.formatValue(Rm, FrameHelper.forcePrecision, FrameHelper.momentUnit, true) + "</td>";
				} catch (Exception e) {
					// support not in the calculated load case: no reactions
				}
			}
			html += reactions + "</tr>";
		}
		html += "</table>";

		if (loadCase != null) {
			// Loads of the active load case
			html += "<h2>Loads: " + loadCase.name_save + "</h2><table border=\"1\">";
			html += "<tr><th>Beam</th><th>Name</th><th>Type</th><th>Size</th><th>Size 2</th><th>Location</th><th>Length</th></tr>";
			for (MemberLoad load : loadCase.loads) {
				// The unit follows the load type: momentUnit for moments, lineLoadUnit for
				// distributed loads, and forceUnit otherwise.
				String unit = FrameHelper.forceUnit;
				if (load.type_save == ForceType.ftMoment)
					unit = FrameHelper.momentUnit;
				else if (load.type_save == ForceType.ftDistributed)
					unit = FrameHelper.lineLoadUnit;
				html += "<tr><td>" + (document.beams.indexOf(load.member) + 1) + "</td><td>" + load.name_save + "</td><td>" + load.type_save + "</td>";
				html += "<td>" + FrameHelper.formatValue(load.size_save, FrameHelper.forcePrecision, unit, true) + "</td>";
				html += "<td>" + (load.type_save == ForceType.ftDistributed ? FrameHelper.formatValue(load.size2_save, FrameHelper.forcePrecision, unit, true) : "") + "</td>";
				// location_save and length_save are fractions of the member length. For example,
				// 0.25 on an 8 m beam prints 2 m.
				html += "<td>" + FrameHelper.formatValue(load.location_save * load.member.getLength(), FrameHelper.geometryPrecision, FrameHelper.lengthUnit, true) + "</td>";
				html += "<td>" + (load.type_save == ForceType.ftDistributed ? FrameHelper.formatValue(load.length_save * load.member.getLength(), FrameHelper.geometryPrecision, FrameHelper.lengthUnit, true) : "") + "</td></tr>";
			}
			html += "</table>";
		}

		if (hasResults) {
			// Member end forces: endForces holds N, the start moment and the end moment
			html += "<h2>Member end forces</h2><table border=\"1\">";
			html += "<tr><th>Beam</th><th>Start</th><th>End</th><th>N</th><th>M start</th><th>M end</th></tr>";
			// There is one row per analysis segment, so a beam split at hinges or extra FEM
			// locations gives several rows with the same beam number.
			for (BeamSegment segment : loadCase.bars) {
				html += "<tr><td>" + (document.beams.indexOf(segment.parentBeam) + 1) + "</td>";
				html += "<td>" + formatPoint(segment.startNode) + "</td><td>" + formatPoint(segment.endNode) + "</td>";
				html += "<td>" + FrameHelper.formatValue(segment.endForces[0], FrameHelper.forcePrecision, FrameHelper.forceUnit, true) + "</td>";
				html += "<td>" + FrameHelper.formatValue(segment.endForces[1], FrameHelper.forcePrecision, FrameHelper.momentUnit, true) + "</td>";
				html += "<td>" + FrameHelper.formatValue(segment.endForces[2], FrameHelper.forcePrecision, FrameHelper.momentUnit, true) + "</td></tr>";
			}
			html += "</table>";
		}

		html += "</body></html>";

		File reportFile = new File(FileUtils.getAppDirectory() + "report.html");
		FileUtils.writeFile(reportFile.getAbsolutePath(), html);
		return reportFile;
	}

	/**
	 * A null point gives an empty string, so a missing node leaves a blank cell. Otherwise it
	 * prints x and y in parentheses, separated by a semicolon.
	 */
	private static String formatPoint(PointF point) {
		if (point == null)
			return "";
		return "(" + FrameHelper.formatValue(point.x, FrameHelper.geometryPrecision, FrameHelper.lengthUnit, false) + "; "
				+ FrameHelper.formatValue(point.y, FrameHelper.geometryPrecision, FrameHelper.lengthUnit, true) + ")";
	}
}
