/*
 * Saves a FrameModel to the working XML file and reads one back, mapping object fields to XML
 * attributes by reflection. writeAttributes and readAttributes walk every field in an object's
 * class hierarchy and handle fields ending in _save, plus x and y on TNode, TAnnotation and
 * TFormula, using the field name without _save as the attribute name. saveStructure first rotates
 * numbered undo copies and then writes a root/structure tree holding annotations, formulas,
 * profiles, beams, load combinations and load cases. loadStructure parses that tree with DOM and
 * links beams to profiles and member loads to beams by list index, and combinations to load cases
 * by name.
 */
package nl.renvara.framedesign;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

// xml Handling of a structure

public final class StructureXmlIO
{
	FrameModel currentStructure = null;

	// collects the declared fields of the class and all its superclasses
	private ArrayList getAllFields(Class clazz)
	{
		ArrayList fields = new ArrayList();

		// getDeclaredFields returns private and static fields but no inherited ones, so the
		// recursion through getSuperclass adds those. The class's own fields come first, and the
		// recursion stops at Object, whose superclass is null.
		for (Field f : clazz.getDeclaredFields())
			fields.add(f);

		if (clazz.getSuperclass() != null)
			fields.addAll(getAllFields(clazz.getSuperclass()));

		return fields;
	}

	// fills the "_save" fields (and x/y of nodes, annotations and formulas) from the node's attributes
	private void readAttributes(Object var, Node node)
	{
		for (Field field :  (ArrayList<Field>)this.getAllFields(var.getClass()))
		{
			// The try sits inside the loop, so a failure on one field leaves that field at its
			// current value and the loop carries on with the next.
			try
			{
				// The branches below test this lowercased type name by substring: a double field
				// gives "double" and a String field gives "java.lang.string".
				String fn = field.getType().getName().toLowerCase();

				// && binds tighter than ||, so every field ending in _save qualifies, while x and
				// y qualify only on TNode, TAnnotation or TFormula objects. The attribute read is
				// the field name with _save removed, so name_save reads the attribute name.
				if (field.getName().toLowerCase().endsWith("_save") || (var instanceof TNode || var instanceof TAnnotation || var instanceof TFormula) && (field.getName().equalsIgnoreCase("x") || field.getName().equalsIgnoreCase("y")))
				{
					if (fn.contains("string"))
					{
						// When the attribute is absent, getNamedItem returns null and this call
						// throws outside the inner try. The outer catch then skips the rest of
						// this field.
						String val = node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue();
						try
						{
							field.set(var, val);
						}
						catch (Exception ex)
						{
						}
					}
					if (fn.contains("double"))
					{
						// Text that is not a number throws NumberFormatException here, outside the
						// inner try, so the field keeps its value.
						double val = Double.valueOf(node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue());
						try
						{
							field.set(var, val);
						}
						catch (Exception ex)
						{

						}
					}
					if (fn.contains("float"))
					{
						float val = Float.valueOf(node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue());
						try
						{
							field.set(var, val);
						}
						catch (Exception ex)
						{

						}
					}
					if (fn.contains("boolean"))
					{
						Boolean val = Boolean.valueOf(node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue());
						try
						{
							field.set(var, val);
						}
						catch (Exception ex)
						{

						}
					}
					if (fn.contains("int"))
					{
						int val = Integer.valueOf(node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue());
						try
						{
							field.set(var, val);
						}
						catch (Exception ex)
						{

						}
					}
					// Matches when the lowercased type name, with the util package prefix removed,
					// occurs inside SupportType's lowercased class name.
					if (SupportType.class.getName().toLowerCase().contains(fn.toLowerCase().replace("nl.renvara.framedesign.util", "")))
					{
						try
						{
							// A name matches only when removing it leaves nothing, so the order
							// matters. For example, "stHingeRoller" minus "stHinge" leaves
							// "Roller", which fails this test, and the next test removes
							// "stHingeRoller" and leaves "", which passes. A value that matches no
							// name leaves the field unchanged.
							if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stHinge", "").isEmpty())
								field.set(var, SupportType.stHinge);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stHingeRoller", "").isEmpty())
								field.set(var, SupportType.stHingeRoller);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stFixed", "").isEmpty())
								field.set(var, SupportType.stFixed);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stFixedRoller", "").isEmpty())
								field.set(var, SupportType.stFixedRoller);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stInternalHinge", "").isEmpty())
								field.set(var, SupportType.stInternalHinge);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stExtraFemLoc", "").isEmpty())
								field.set(var, SupportType.stExtraFemLoc);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stImposedDeflection", "").isEmpty())
								field.set(var, SupportType.stImposedDeflection);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("stSpring", "").isEmpty())
								field.set(var, SupportType.stSpring);
						}
						catch (Exception ex)
						{

						}
					}
					// Uses the same substring type test and ordered matching for ForceType.
					if (ForceType.class.getName().toLowerCase().contains(fn.toLowerCase().replace("nl.renvara.framedesign.util", "")))
					{
						try
						{
							if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("ftDistributed", "").isEmpty())
								field.set(var, ForceType.ftDistributed);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("ftForce", "").isEmpty())
								field.set(var, ForceType.ftForce);
							else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("ftMoment", "").isEmpty())
								field.set(var, ForceType.ftMoment);
						}
						catch (Exception ex)
						{

						}
					}
					if (LoadCaseType.class.getName().toLowerCase().contains(fn.toLowerCase().replace("nl.renvara.framedesign.util", "")))
					{
						// This branch has no inner try of its own, so a failure here goes to the
						// outer catch for the field.
						if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("lcPermanent", "").isEmpty())
							field.set(var, LoadCaseType.lcPermanent);
						else if (node.getAttributes().getNamedItem(field.getName().replace("_save", "")).getNodeValue().replace("lcVariable", "").isEmpty())
							field.set(var, LoadCaseType.lcVariable);
					}
				}
			}
			catch (Exception ex)
			{
			}
		}
	}

	// writes the "_save" fields (and x/y of nodes, annotations and formulas) as attributes
	private void writeAttributes(XmlSerializer xml, Object var) 
	{
		for (Field field :  (ArrayList<Field>)this.getAllFields(var.getClass()))
		{
			// The name test mirrors readAttributes, except that x and y are matched
			// case-sensitively here. readAttributes matches them ignoring case, so it still finds
			// them on load.
			if (field.getName().toLowerCase().endsWith("_save") || (var instanceof TNode || var instanceof TAnnotation || var instanceof TFormula) && (field.getName().equals("x") || field.getName().equals("y")) && !field.getName().contains("myStructure"))
			{
				try
				{
					// A null field value throws here, and the catch drops that attribute. On load
					// the field then keeps the value the object was created with.
					String value = field.get(var).toString();
					
					// For fields whose name contains type_save, enum values are mapped to their
					// constant names. The three groups are tried in turn and a later match
					// overwrites value, so any other value keeps its toString text.
					if (field.getName().contains("type_save"))
					{
						try
						{
							if (field.get(var) == SupportType.stHinge)
								value = "stHinge";
							else if (field.get(var) == SupportType.stHingeRoller)
								value = "stHingeRoller";
							else if (field.get(var) == SupportType.stFixed)
								value = "stFixed";
							else if (field.get(var) == SupportType.stFixedRoller)
								value = "stFixedRoller";
							else if (field.get(var) == SupportType.stInternalHinge)
								value = "stInternalHinge";
							else if (field.get(var) == SupportType.stExtraFemLoc)
								value = "stExtraFemLoc";
							else if (field.get(var) == SupportType.stImposedDeflection)
								value = "stImposedDeflection";
							else if (field.get(var) == SupportType.stSpring)
								value = "stSpring";
						}
						catch (Exception ex)
						{
						}

						try
						{
							if (field.get(var) == ForceType.ftDistributed)
								value = "ftDistributed";
							else if (field.get(var) == ForceType.ftForce)
								value = "ftForce";
							else if (field.get(var) == ForceType.ftMoment)
								value = "ftMoment";
						}
						catch (Exception ex)
						{
						}

						try
						{
							if (field.get(var) == LoadCaseType.lcPermanent)
								value = "lcPermanent";
							if (field.get(var) == LoadCaseType.lcVariable)
								value = "lcVariable";
						}
						catch (Exception ex)
						{
						}
					}

					
					// The _save suffix is dropped from the attribute name, which is the name
					// readAttributes looks up.
					xml.attribute(null, field.getName().replace("_save", ""), value);
				}
				catch (Exception ex)
				{
				}
			}
		}
	}

	// load
	public final FrameModel loadStructure(File file)
	{
		// Starts from a new model, but a missing file makes the method return null, so callers
		// must handle null.
		FrameModel s = new FrameModel();

		if (!file.exists())
			s = null;
		else
		{
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(file);
			}
			catch (FileNotFoundException e3)
			{
				Log.e("FileNotFoundException", "can't create FileInputStream");
			}

			// Any exception from here on is swallowed, so the caller gets the model filled up to
			// the point where it failed.
			try
			{
				// get the factory
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

				// using factory get an instance of document builder
				DocumentBuilder db = dbf.newDocumentBuilder();

				// parse using builder to get DOM representation of the XML file
				Document dom = db.parse(fis, null);

				// default xml helper objects
				NodeList nl;
				int count;

				s.clearAll();

				nl = dom.getElementsByTagName("root");
				// getElementsByTagName searches the whole document, not just the current element.
				// Each structure element is therefore handled once per root element, and a file
				// from saveStructure has one of each, so the body runs once.
				for (count = 0; count < nl.getLength(); count++)
				{
					NodeList nl2 = dom.getElementsByTagName("structure");
					for (int structureCount = 0; structureCount < nl2.getLength(); structureCount++)
					{
						Node n = nl2.item(structureCount);
						this.readAttributes(s, n);

						/*
						 * Annotations
						 */
						s.annotations.clear();
						// Only the first annotations element is read. Its children are filtered by
						// name because the indented file also holds whitespace text nodes, named
						// #text, between the elements.
						if (dom.getElementsByTagName("annotations").getLength() > 0)
						{
							NodeList childNodes = dom.getElementsByTagName("annotations").item(0).getChildNodes();
							for (int count2 = 0; count2 < childNodes.getLength(); count2++)
							{
								if (childNodes.item(count2).getNodeName().toLowerCase().contains("annotation_"))
								{
									TAnnotation s2;
									s2 = new TAnnotation();

									readAttributes(s2, childNodes.item(count2));
								}
							}
						}
						
						/*
						 * Formulas
						 */
						s.formulas.clear();
						if (dom.getElementsByTagName("formulas").getLength() > 0)
						{
							NodeList childNodes = dom.getElementsByTagName("formulas").item(0).getChildNodes();
							for (int count2 = 0; count2 < childNodes.getLength(); count2++)
							{
								if (childNodes.item(count2).getNodeName().toLowerCase().contains("formula_"))
								{
									TFormula s2;
									s2 = new TFormula();

									readAttributes(s2, childNodes.item(count2));
								}
							}
						}

						/*
						 * Profiles
						 */
						s.sections.clear();
						if (dom.getElementsByTagName("profiles").getLength() > 0)
						{
							NodeList childNodes = dom.getElementsByTagName("profiles").item(0).getChildNodes();
							for (int count2 = 0; count2 < childNodes.getLength(); count2++)
							{
								if (childNodes.item(count2).getNodeName().toLowerCase().contains("profile_"))
								{
									SteelProfile s2 = new SteelProfile();

									this.readAttributes(s2, childNodes.item(count2));
								}
							}
						}

						/*
						 * Beams
						 */
						s.beams.clear();
						if (dom.getElementsByTagName("beams").getLength() > 0)
						{
							NodeList childNodes = dom.getElementsByTagName("beams").item(0).getChildNodes();

							for (int i2 = 0; i2 < childNodes.getLength(); i2++)
							{
								if (childNodes.item(i2).getNodeName().toLowerCase().contains("beam_"))
								{
									Beam b = new Beam();
									this.readAttributes(b, childNodes.item(i2));
									int currentBeamIndex = s.beams.indexOf(b);

									// The beam_N_startPoint, beam_N_endPoint, beam_N_myprofile and
									// beam_N_supports tag names come from the zero-based beam list
									// index that saveStructure puts into each tag name.
									NodeList nl3 = dom.getElementsByTagName("beam_" + Integer.toString(currentBeamIndex) + "_startPoint");
									for (int i3 = 0; i3 < nl3.getLength(); i3++)
									{
										Node n2 = nl3.item(i3);
										this.readAttributes(b.startNode, n2);
									}

									nl3 = dom.getElementsByTagName("beam_" + Integer.toString(currentBeamIndex) + "_endPoint");
									for (int i3 = 0; i3 < nl3.getLength(); i3++)
									{
										Node n2 = nl3.item(i3);
										this.readAttributes(b.endNode, n2);
									}

									nl3 = dom.getElementsByTagName("beam_" + Integer.toString(currentBeamIndex) + "_myprofile");
									for (int i3 = 0; i3 < nl3.getLength(); i3++)
									{
										if (nl3.item(i3).getNodeName().contains("profile"))
										{
                                            // The index attribute is the position in s.sections
                                            // written by saveStructure. A missing attribute or an
                                            // index outside the list throws, which ends the whole
                                            // parse in the outer catch.
                                            SteelProfile thisProfile =s.sections.get(
                                                    Integer.valueOf(nl3.item(i3).getAttributes().getNamedItem("index").getNodeValue()));
                                            b.section = thisProfile;
										}
									}
									
									// After this fallback, b.section is not null, and the
									// calculation-mode save reads b.section.name_save.
									if (b.section == null)
										b.section = new SteelProfile();

									// Hinges!
									b.hinges.clear();
									if (dom.getElementsByTagName("beam_" + Integer.toString(currentBeamIndex) + "_supports").getLength() > 0)
									{
										nl3 = dom.getElementsByTagName("beam_" + Integer.toString(currentBeamIndex) + "_supports").item(0).getChildNodes();

										for (int count3 = 0; count3 < nl3.getLength(); count3++)
										{
											if (nl3.item(count3).getNodeName().toLowerCase().contains("support_"))
											{
												Support h = new Support(b);

												this.readAttributes(h, nl3.item(count3));
											}
										}
									}
								}
							}
						}

						/*
						 * loadcases
						 */
						if (dom.getElementsByTagName("loadcases").getLength() > 0)
						{
							NodeList childNodes = dom.getElementsByTagName("loadcases").item(0).getChildNodes();

							// Load cases and the active case are reset only when a loadcases
							// element exists; otherwise they stay as they were.
							s.loadCases.clear();
							s.activeLoadCase = null;
							for (int i2 = 0; i2 < childNodes.getLength(); i2++)
							{
								if (childNodes.item(i2).getNodeName().toLowerCase().contains("loadcase_"))
								{
									LoadCase l = new LoadCase(s, false);
									// Each load case becomes the active one as it is read, so
									// after the loop the active case is the last one in the file.
									s.activeLoadCase = l;
									this.readAttributes(l, childNodes.item(i2));

									//
									// the member loads
									//
									if (childNodes.item(i2).getChildNodes().getLength() > 0)
									{
										// Takes the child at index 1. In the indented output,
										// index 0 is the whitespace text before the forces
										// element, so index 1 is the forces element.
										NodeList nl3 = childNodes.item(i2).getChildNodes().item(1).getChildNodes();
										for (int i3 = 0; i3 < nl3.getLength(); i3++)
										{
											if (nl3.item(i3).getNodeName().toLowerCase().contains("force_"))
											{
												// beamIndex is the position of the loaded member in
												// s.beams written by saveStructure. An index outside
												// the list throws and ends the parse.
												int beamIndex = Integer.valueOf(nl3.item(i3).getAttributes().getNamedItem("beamIndex").getNodeValue());
												Beam thisBeam = s.beams.get(beamIndex);

												MemberLoad d = new MemberLoad(thisBeam, l);
												this.readAttributes(d, nl3.item(i3));
											}
										}
									}
								}
							}
						}

						/*
						 * Loads
						 */
						if (dom.getElementsByTagName("loadcombinations").getLength() > 0)
						{
							// Load combinations are read after load cases even though
							// saveStructure writes them first. The whole-document lookups make the
							// order in the file irrelevant, and the name matching below needs
							// s.loadCases to be filled already.
							NodeList childNodes = dom.getElementsByTagName("loadcombinations").item(0).getChildNodes();

							s.loadCombinations.clear();
							for (int i2 = 0; i2 < childNodes.getLength(); i2++)
							{
								if (childNodes.item(i2).getNodeName().toLowerCase().contains("loadcombination_"))
								{
									NamedGroup l = new NamedGroup();
									this.readAttributes(l, childNodes.item(i2));

									NodeList nl3 = childNodes.item(i2).getChildNodes();
									for (int i3 = 0; i3 < nl3.getLength(); i3++)
									{
										if (nl3.item(i3).getNodeName().contains("loadcombinationLoadcases"))
										{
											NodeList nl4 = nl3.item(i3).getChildNodes();
											for (int i4 = 0; i4 < nl4.getLength(); i4++)
											{
												if (nl4.item(i4).getNodeName().contains("loadcase_"))
												{
													// Each load case whose name_save equals the name
													// attribute adds one factor. A name with no match
													// adds nothing, and a name shared by several load
													// cases adds one factor per case.
													for (LoadCase lc : s.loadCases)
													{
														if (nl4.item(i4).getAttributes().getNamedItem("name").getNodeValue().equals(lc.name_save))
														{
															LoadCaseFactor f = new LoadCaseFactor();
															l.items.add(f);
															f.loadCase = lc;
															f.loadfactor_save = Double.valueOf(nl4.item(i4).getAttributes().getNamedItem("loadfactor").getNodeValue());
														}
													}
												}
											}
										}
									}

									s.loadCombinations.add(l);
								}
							}
						}
					}
				}
			}
			catch (Exception e1)
			{
			}

			// closing of file... no use of it anymore
			try
			{
				fis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return s;
	}

	// save
	public final void saveStructure(FrameModel s, boolean calculationMode, boolean makeBackup)
	{
		String workingFilePath = FileUtils.getWorkingFilePath();

		/*
		 * Create undo backup: shift the numbered undo files and copy the
		 * working file to Undo0.xml.
		 */
		if (makeBackup)
		{
			String undoDirectoryPath = FileUtils.getWorkingDirectory() + "Undo/";
			new File(undoDirectoryPath).mkdirs();

			// Counts down so that each file is copied before it is overwritten. For i = 20 down to
			// 1, Undo19 goes to Undo20 and so on, until Undo0 goes to Undo1, which keeps up to 21
			// files, Undo0 to Undo20.
			for (int i = 20; i > 0; i--)
			{
				String sourceFile = undoDirectoryPath + "Undo" + Integer.toString(i - 1) + ".xml";
				String targetFile = undoDirectoryPath + "Undo" + Integer.toString(i) + ".xml";

				try
				{
					// A source file that does not exist yet throws here and is skipped, so the
					// first saves work with only a few undo files.
					FrameHelper.copyFile(sourceFile, targetFile);
				}
				catch (Exception ex)
				{
				}
			}

			try
			{
				// Undo0 receives the working file as it stood before this save overwrites it.
				FrameHelper.copyFile(workingFilePath, undoDirectoryPath + "Undo" + "0" + ".xml");
			}
			catch (IOException e)
			{
			}
		}

		FileOutputStream fOut = null;

		File f1 = new File(workingFilePath);
		// The old file is removed before writing. If the write then fails, the previous content
		// survives only in Undo0, and only when makeBackup was set.
		f1.delete();
		try
		{
			f1.createNewFile();
		}
		catch (IOException e)
		{
			Log.e("IOException", "exception in createNewFile() method");
		}
		// get the file output stream
		try
		{
			fOut = new FileOutputStream(f1);
		}
		catch (FileNotFoundException e)
		{
			Log.e("FileNotFoundException", "can't create FileOutputStream");
		}

		XmlSerializer xml = Xml.newSerializer();

		try
		{
			xml.setOutput(fOut, "UTF-8");
			// Passing null for the encoding keeps the UTF-8 given to setOutput, and true marks the
			// document as standalone.
			xml.startDocument(null, true);

			// turn on the indent option
			xml.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			// create the first tag
			xml.startTag(null, "root");

			//
			// General Structural Information
			//
			xml.startTag(null, "structure");
			this.writeAttributes(xml, s);

			/*
			 * Annotations
			 */
			if (s.annotations.size() > 0)
			{
				int c = 0;
				xml.startTag(null, "annotations");
				for (TAnnotation t : s.annotations)
				{
					c += 1;

					// Annotations, formulas, profiles, supports, combinations and load cases are
					// numbered from 1. The loader matches these tags only by their name prefix.
					xml.startTag(null, "annotation_" + Integer.toString(c));

					this.writeAttributes(xml, t);

					// getName returns the name of the innermost open tag, so each endTag(null,
					// xml.getName()) closes the tag opened most recently. The whole method relies
					// on this pattern.
					xml.endTag(null, xml.getName());

				}
				xml.endTag(null, xml.getName());
			}
			
			/*
			 * Formulas
			 */
			if (s.formulas.size() > 0)
			{
				int c = 0;
				xml.startTag(null, "formulas");
				for (TFormula t : s.formulas)
				{
					c += 1;

					xml.startTag(null, "formula_" + Integer.toString(c));

					this.writeAttributes(xml, t);

					xml.endTag(null, xml.getName());

				}
				xml.endTag(null, xml.getName());
			}

			/*
			 * Profiles
			 */
			if (s.sections.size() > 0)
			{
				int c = 0;
				xml.startTag(null, "profiles");
				for (SteelProfile p : s.sections)
				{
					c += 1;

					xml.startTag(null, "profile_" + Integer.toString(c));

					this.writeAttributes(xml, p);

					xml.endTag(null, xml.getName());
				}
				xml.endTag(null, xml.getName());
			}

			// Unlike the other sections, the beams element is written even when the list is empty.
			xml.startTag(null, "beams");
			for (Beam b : s.beams)
			{
				// Beams use their zero-based list index rather than a counter, because tag names
				// and the beamIndex attributes of loads refer to beams by this index.
				int beamcount = s.beams.indexOf(b);

				xml.startTag(null, "beam_" + Integer.toString(beamcount));

				this.writeAttributes(xml, b);

				if (calculationMode)
				{
                    // These extra attributes are added only in calculation mode. For example,
                    // Weight_dim_kNpm_save 0.5 with length 4.0 gives weight "2.0".
                    xml.attribute(null, "length", Double.toString(b.getLength()));
					xml.attribute(null, "profilename", b.section.name_save);
					xml.attribute(null, "weight", Double.toString(b.section.Weight_dim_kNpm_save * b.getLength()));
				}

				xml.startTag(null, "beam_" + Integer.toString(beamcount) + "_myprofile");
				// Stores the profile as its position in s.sections, which the loader resolves with
				// sections.get.
				xml.attribute(null, "index", Integer.toString(s.sections.indexOf(b.section)));
				xml.endTag(null, xml.getName());

				xml.startTag(null, "beam_" + beamcount + "_startPoint");
				this.writeAttributes(xml, b.startNode);
				xml.endTag(null, xml.getName());

				xml.startTag(null, "beam_" + beamcount + "_endPoint");
				this.writeAttributes(xml, b.endNode);
				xml.endTag(null, xml.getName());

				/*
				 * Supports
				 */
				if (b.hinges.size() > 0)
				{
					int c = 0;
					xml.startTag(null, "beam_" + beamcount + "_supports");
					for (Support h : b.hinges)
					{
						c += 1;

						xml.startTag(null, "support_" + Integer.toString(c));

						this.writeAttributes(xml, h);

						xml.endTag(null, xml.getName());

					}
					xml.endTag(null, xml.getName());
				}

				xml.endTag(null, xml.getName());
			}

			// Closes the beams element.
			xml.endTag(null, xml.getName());

			//
			// Load combinations
			//
			if (s.loadCombinations.size() > 0)
			{
				int c = 0;
				// Combinations refer to load cases only by name_save, so the loader can link them
				// no matter where they appear in the file.
				xml.startTag(null, "loadcombinations");
				for (NamedGroup l : s.loadCombinations)
				{
					c += 1;

					xml.startTag(null, "loadcombination_" + Integer.toString(c));

					this.writeAttributes(xml, l);
					
					// loads
					int c2 = 0;
					xml.startTag(null, "loadcombinationLoadcases");
					for (LoadCaseFactor f : l.items)
					{
						c2 += 1;

						xml.startTag(null, "loadcase_" + Integer.toString(c2));
						xml.attribute(null, "name", f.loadCase.name_save);
						xml.attribute(null, "loadfactor", Double.toString(f.loadfactor_save));

						xml.endTag(null, xml.getName());
						
					}
					xml.endTag(null, xml.getName());

					xml.endTag(null, xml.getName());
				}
				xml.endTag(null, xml.getName());
			}

			//
			// LoadCases
			//
			if (s.loadCases.size() > 0)
			{
				int c = 0;
				xml.startTag(null, "loadcases");
				for (LoadCase l : s.loadCases)
				{
					c += 1;

					xml.startTag(null, "loadcase_" + Integer.toString(c));

					this.writeAttributes(xml, l);

					// loads
					if (l.loads.size() > 0)
					{
						xml.startTag(null, "forces");

						int cl = 0;
						for (MemberLoad memberLoad : l.loads)
						{
							cl += 1;
							xml.startTag(null, "force_" + Integer.toString(cl));
							this.writeAttributes(xml, memberLoad);
							// Stores the loaded member as its index in s.beams, which the loader
							// resolves with beams.get.
							xml.attribute(null, "beamIndex", Integer.toString(s.beams.indexOf(memberLoad.member)));
							xml.endTag(null, xml.getName());
						}

						xml.endTag(null, xml.getName());
					}

					xml.endTag(null, xml.getName());
				}
				xml.endTag(null, xml.getName());
			}

			/*
			 * all done.
			 */
			xml.endTag(null, xml.getName());
			// Together with the call just before it, this closes structure and then root, leaving
			// no tag open.
			xml.endTag(null, xml.getName());

			xml.endDocument();
			xml.flush();
			fOut.close();
		}
		catch (Exception e)
		{
			// A failure at any point after the file was recreated leaves it partly written or
			// empty, and it is only logged.
			Log.e("Exception", "error occurred while creating xml file \n" + e.getMessage());
		}
	}
}
