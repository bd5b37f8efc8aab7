package nl.renvara.framedesign;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

/**
 * Beam is a line element that connects two nodes.
 * It holds its hinges, its member loads and the section it uses.
 */
public class Beam {
    public ArrayList<Support> hinges;
    public ArrayList<MemberLoad> loads;
    public String name_save;
    boolean amIActive_save;
    boolean enabled; // when false, distanceFrom always reports a far distance
    double dimensionOffset;
    public SteelProfile section; // local reference to the sections object that we used
    TNode startNode; // the start connection
    TNode endNode;

    // constructor
    public Beam() {
        this.hinges = new ArrayList<Support>();
        this.loads = new ArrayList<MemberLoad>();
        this.amIActive_save = true;
        this.name_save = "";
        this.enabled = true;
        this.dimensionOffset = 0;

        // use the last section of the document, or a new one if there are none
        this.section = FrameHelper.document.sections.size() > 0 ? FrameHelper.document.sections.get(FrameHelper.document.sections.size() - 1) : new SteelProfile();
        // Segments skip this so that they never enter document.beams and get no nodes of their
        // own; split assigns a segment's nodes afterwards.
        if (!this.getClass().equals(BeamSegment.class)) {
            FrameHelper.document.beams.add(this);
            startNode = new TNode(false);
            endNode = new TNode(false);
        }
    }

    // how far a point lies off this beam (distances to both ends minus the length), in pixels
    public final double distanceFrom(PointF point) {
        // Returned when disabled or when the calculation throws, so such a beam loses every
        // nearest-beam test.
        double result = 1000000;
        if (enabled) {
            try {
                // calculate the distance of the point passed as an argument
                double distance1 = FrameHelper.distance(startNode, point);
                double distance2 = FrameHelper.distance(endNode, point);
                // substract the length of this beam
                double distance = distance1 + distance2 - getLength();
                result = distance * ((double) FrameHelper.view.scale); // in pixels
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    // get the one-based index of this beam in the document
    public final int getIndex() {
        // Returns 0 when this beam is not in the list, because indexOf gives -1.
        return FrameHelper.document.beams.indexOf(this) + 1;
    }

    // get the point at a fractional location along the beam.
    public final PointF pointAt(double location) {
        PointF result = new PointF();
        // A location of 0 gives the start node, 1 gives the end and 0.5 the midpoint. Values
        // outside 0..1 extend past the ends.
        result.x = (float) (startNode.x + (endNode.x - startNode.x) * location);
        result.y = (float) (startNode.y + (endNode.y - startNode.y) * location);
        return result;
    }

    // slice up the beam object into segments by passing in a load case and using the location of the nodes on the beam as a cutting line.
    // calculate the loads at the respective locations and store those in the beamSegment.
    public final ArrayList split(LoadCase loadCase) {
        // An inactive beam yields an empty list.
        ArrayList result = new ArrayList();
        if (amIActive_save) {
            ArrayList joints = new ArrayList();
            ArrayList loadLocations = new ArrayList();
            ArrayList hingeLocations = new ArrayList();


            for (Object o : hinges) {
                Support hinge = (Support) o;
                // Every hinge, whatever its type, becomes a cut point; only internal hinges also
                // go into hingeLocations.
                loadLocations.add(hinge.loconBeam_save);
                if (hinge.type_save == SupportType.stInternalHinge) {
                    hingeLocations.add(hinge.loconBeam_save);
                }
            }

            for (Object o : FrameHelper.document.nodes) {
                TNode joint = (TNode) o;
                if (joint.member == this) {
                    loadLocations.add(joint.position);
                }
            }
            // add all relevant member loads locations to the list
            for (Object item : loadCase.loads) {
                MemberLoad load = (MemberLoad) item;
                if (load.member == this) {
                    // round load position and length to 7 decimals
                    load.location_save = Math.round(load.location_save * 10000000.0) / 10000000.0;
                    load.length_save = Math.round(load.length_save * 10000000.0) / 10000000.0;

                    loadLocations.add(load.location_save);
                    // The end of a distributed load is a cut point only if it falls before the
                    // beam end, which is always added anyway.
                    if (load.type_save == ForceType.ftDistributed && load.location_save + load.length_save < 1.0) {
                        loadLocations.add(load.location_save + load.length_save);
                    }
                }
            }

            for (int i = 0; i < loadLocations.size(); i++) {
                // Rounding lets near-equal positions collapse into one entry in the HashSet below.
                // Every entry must be a Double or the cast fails.
                loadLocations.set(i, Math.round(((Double) loadLocations.get(i)) * 10000000) / 10000000.0);//round to 7 decimals
            }

            // add 0 and 1 (startPoint and endpoint respectively)
            loadLocations.add((double) 0);
            loadLocations.add((double) 1);

            // remove all duplicates from loadLocations

            HashSet hs = new HashSet();
            // Duplicates are removed and the locations sorted ascending, so joints run from 0 to 1
            // without zero-length segments between equal locations.
            hs.addAll(loadLocations);
            loadLocations.clear();
            loadLocations.addAll(hs);
            Collections.sort(loadLocations);


            hs = new HashSet();
            // Sorted so that the first entry is the lowest hinge location and the last the
            // highest.
            hs.addAll(hingeLocations);
            hingeLocations.clear();
            hingeLocations.addAll(hs);
            Collections.sort(hingeLocations);

            // create joints
            for (Object item : loadLocations) {
                double location = (double) item;
                TNode joint = new TNode(true);
                joint.set(pointAt(location));
                joints.add(joint);

                // set joint.fixed on ends
                if (hingeLocations.size() > 0)
                    joint.fixed = ((double) hingeLocations.get(0)) == 0 && location == 0
                            || ((double) hingeLocations.get(hingeLocations.size() - 1)) == 1 && location == 1;
            }

            double length = this.getLength();
            double angle = this.getAngle();

            // assign locations and rotations and create segments
            for (int i = 1; i < joints.size(); i++) {
                BeamSegment seg = new BeamSegment(this);
                seg.section = section;
                seg.startNode = (TNode) joints.get(i - 1);
                seg.endNode = (TNode) joints.get(i);
                result.add(seg);

                // find start and end rotations
                for (Object aConnection : FrameHelper.document.getAllConnections()) {
                    Support connection = (Support) aConnection;
                    if (connection.type_save != SupportType.stExtraFemLoc) {
                        PointF point = connection.getPosition(); // effectively the location of the connection as a point on plane
                        if (FrameHelper.isSamePoint(point, seg.startNode)) {
                            seg.startNode.supportRotation = connection.getRotation();
                        } else if (FrameHelper.isSamePoint(point, seg.endNode)) {
                            seg.endNode.supportRotation = connection.getRotation();
                        }
                    }
                }


                double location = (double) loadLocations.get(i - 1);
                // Taken from the length ratio, not from the list. Example: a segment of 1.5
                // starting at 0.25 on a beam of 6 ends at 0.5.
                double location2 = location + seg.getLength() / length;
                double orientation = seg.getAngle();
                seg.startHinge = seg.findStartHinge();
                seg.endHinge = seg.findEndHinge();


                seg.normalLoad = new MemberLoad(null, null);
                seg.shearLoad = new MemberLoad(null, null);


                // find member loads for this beam and copy them to loads for segments
                for (Object aLoad : loadCase.loads) {
                    MemberLoad load = (MemberLoad) aLoad;
                    if (load.member == this) {
                        double angle2 = load.getRotation();
                        if (load.type_save == ForceType.ftDistributed) {
                            // Compared at 6 decimals so that rounding noise does not drop a
                            // segment lying on a load boundary. Load ends are cut points, so a
                            // segment is either wholly inside a load or wholly outside it.
                            if (Math.round(location * 1000000.0) / 1000000.0 >= Math.round(load.location_save * 1000000.0) / 1000000.0
                                    && Math.round(location2 * 1000000.0) / 1000000.0 <= Math.round((load.location_save + load.length_save) * 1000000.0) / 1000000.0) {
                                // The load is split into parts along the beam (cos) and across it
                                // (sin), measured at both segment ends to give a trapezoid.
                                seg.normalLoad.size_save += cos(angle2 - angle) * load.sizeAt(location);
                                seg.normalLoad.size2_save += cos(angle2 - angle) * load.sizeAt(location2);
                                seg.shearLoad.size_save += sin(angle2 - angle) * load.sizeAt(location);
                                seg.shearLoad.size2_save += sin(angle2 - angle) * load.sizeAt(location2);
                            }
                        } else {
                            // A point load is booked on the segment starting at its location. A
                            // load at the far end is booked only on the last segment, so interior
                            // loads are never counted twice.
                            if (Math.round(load.location_save * 1000000.0) / 1000000.0 == Math.round(location * 1000000.0) / 1000000.0) {
                                if (load.type_save == ForceType.ftForce) {
                                    // pointLoadX and pointLoadZ are force components relative to the joint
                                    // rotation in supportRotation; pointLoadMoment collects moments with reversed
                                    // sign.
                                    seg.startNode.pointLoadX += load.size_save * cos(angle2 - seg.startNode.supportRotation);
                                    seg.startNode.pointLoadZ = (seg.startNode.pointLoadZ) - (load.size_save * sin(angle2 - seg.startNode.supportRotation));
                                } else if (load.type_save == ForceType.ftMoment) {
                                    seg.startNode.pointLoadMoment -= load.size_save;
                                }
                            } else if (Math.round(load.location_save * 1000000.0) / 1000000.0 == Math.round(location2 * 1000000.0) / 1000000.0 && i == joints.size() - 1) {
                                if (load.type_save == ForceType.ftForce) {
                                    seg.endNode.pointLoadX += load.size_save * cos(angle2 - seg.endNode.supportRotation);
                                    seg.endNode.pointLoadZ -= load.size_save * sin(angle2 - seg.endNode.supportRotation);
                                } else if (load.type_save == ForceType.ftMoment)
                                    seg.endNode.pointLoadMoment -= load.size_save;
                            }

                        }
                    }
                }

                // create a freebody diagram of this segment and calculate resulting nodal forces
                double N = 0;
                double V1 = 0;
                double V2 = 0;
                // Without distributed loads N, V1 and V2 stay 0 and the end moments keep their
                // constructor value of 0.
                if (seg.hasLoads()) {
                    double length2 = seg.getLength();
                    if (seg.startHinge != null && seg.endHinge != null) {
                        seg.startMoment = 0;
                        seg.endMoment = 0;

                        ///hinge-hinge
                    } else if (seg.startHinge != null && seg.endHinge == null) {

                        seg.startMoment = 0;
                        // Fixed-end moment with the start hinged. For a uniform q, 7/120 + 8/120 =
                        // 1/8, giving qL²/8.
                        seg.endMoment = -(7.0 / 120.0 * seg.shearLoad.size_save + 2.0 / 30.0 * seg.shearLoad.size2_save) * Math.pow(seg.getLength(), 2);
                        ///hinge-nohinge
                    } else if (seg.endHinge != null && seg.startHinge == null) {

                        seg.startMoment = (2.0 / 30.0 * seg.shearLoad.size_save + 7.0 / 120.0 * seg.shearLoad.size2_save) * Math.pow(seg.getLength(), 2);
                        seg.endMoment = 0;
                    } else {
                        ///nohinge-nohinge
                        seg.startMoment = (3.0 / 60.0 * seg.shearLoad.size_save + 2.0 / 60.0 * seg.shearLoad.size2_save) * Math.pow(seg.getLength(), 2);
                        // Both ends fixed. For a uniform q, 3/60 + 2/60 = 1/12, giving the
                        // familiar qL²/12.
                        seg.endMoment = -(2.0 / 60.0 * seg.shearLoad.size_save + 3.0 / 60.0 * seg.shearLoad.size2_save) * Math.pow(seg.getLength(), 2);
                    }

                    // Half of the total axial load goes to each end. Example: q1 = q2 = 2 and L =
                    // 3 give 3 per end.
                    N = (seg.normalLoad.size_save + seg.normalLoad.size2_save) * length2 * 0.25;
                    // This is the simply supported reaction L(2q1 + q2)/6 plus the share from the
                    // end moments.
                    V1 = 1.0 / 2.0 * (2.0 / 3.0 * seg.shearLoad.size_save + 1.0 / 3.0 * seg.shearLoad.size2_save) * length2 + (seg.startMoment + seg.endMoment) / length2; //transverse force
                    V2 = 1.0 / 2.0 * (1.0 / 3.0 * seg.shearLoad.size_save + 2.0 / 3.0 * seg.shearLoad.size2_save) * length2 + (-seg.startMoment - seg.endMoment) / length2;
                }

                // add forces to "beam" on nodal points
                seg.startNode.memberLoadX -= -cos(orientation - seg.startNode.supportRotation) * N + sin(orientation - seg.startNode.supportRotation) * V1;
                seg.startNode.memberLoadZ -= V1 * cos(orientation - seg.startNode.supportRotation) + sin(orientation - seg.startNode.supportRotation) * N;
                seg.startNode.memberLoadMoment += seg.startMoment;

                seg.endNode.memberLoadX -= -cos(orientation - seg.endNode.supportRotation) * N + sin(orientation - seg.endNode.supportRotation) * V2;
                seg.endNode.memberLoadZ -= V2 * cos(orientation - seg.endNode.supportRotation) + N * sin(orientation - seg.endNode.supportRotation);
                seg.endNode.memberLoadMoment += seg.endMoment;
            }
        }
        return result;
    }

    // copy this beam
    public final Beam copy(boolean includeHinges, boolean includeLoads) {
        // The constructor already adds the copy to document.beams; its new nodes are then replaced
        // by copies, while the section is shared by reference.
        Beam beam = new Beam();
        beam.section = this.section;
        beam.startNode = this.startNode.copy();
        beam.endNode = this.endNode.copy();
        copyTo(beam, includeHinges, includeLoads);
        return beam;
    }

    // move to new location on plane
    public final void moveTo(PointF position, PointF position2, double offset_x, double offset_y) {
        startNode.set((float) (position.x + offset_x), (float) (position.y + offset_y));
        endNode.set((float) (position2.x + offset_x), (float) (position2.y + offset_y));


        startNode.snapTo(startNode);
        endNode.snapTo(endNode);
    }

    // copy the hinges and loads of this beam to the target beam
    public final void copyTo(Beam target_beam, boolean includeHinges, boolean includeLoads) {
        // copy hinges
        if (includeHinges) {
            Support hinge;
            for (Object item : hinges) {
                hinge = (Support) item;
                Support copy = new Support(target_beam);
                // Only location, both rotations and type are copied.
                copy.loconBeam_save = hinge.loconBeam_save;

                copy.rotation_save = hinge.rotation_save;
                copy.rotationGlobal_save = hinge.rotationGlobal_save;
                copy.type_save = hinge.type_save;
            }
        }
        // copy loads
        if (includeLoads) {

            MemberLoad load;
            for (Object item : loads) {
                load = (MemberLoad) item;
                load.copyTo(target_beam);
            }
        }
    }

    // draw dimensions (if needed)
    public final void drawDimensions(boolean forced) {
        if (FrameHelper.document.showDimensionsDetailed_save || forced) {
            double angle;
            // The offset is in model units: the drawing space plus 10 pixels converted through
            // FrameHelper.scale and the view's scale.
            double offset = FrameHelper.document.drawingSpace_save + (10.0 / (double) FrameHelper.view.scale) * FrameHelper.scale;
            int n = 0;
            ////split beam into segments and add dimesions to the segments
            for (Object aSlice : split(FrameHelper.document.activeLoadCase)) {
                BeamSegment segment = (BeamSegment) aSlice;
                double length = segment.getLength();
                angle = segment.getAngle();
                FrameHelper.view.drawDimension(segment.startNode, length, angle, offset);
                n++;
            }
            // draw overall dimensiones if more than one segment
            if (n > 1) {
                double length = getLength();
                angle = getAngle();
                offset += FrameHelper.textSize * 1.5F / FrameHelper.view.scale;
                FrameHelper.view.drawDimension(startNode, length, angle, offset);
            }
        }
    }

    public final Beam getNext() {
        int index = FrameHelper.document.beams.indexOf(this);
        // Returns null for the last beam.
        if (index <= FrameHelper.document.beams.size() - 2)
            return FrameHelper.document.beams.get(index + 1);
        else
            return null;
    }

    public final Beam getPrevious() {
        int index = FrameHelper.document.beams.indexOf(this);
        // Returns null for the first beam or for a beam not in the list.
        if (index > 0)
            return FrameHelper.document.beams.get(index - 1);
        else
            return null;
    }

    // delete this beam
    public final void delete() {
        // A node is removed only if no other beam has an end at the same point, so shared nodes
        // stay.
        boolean startConnected = false;
        boolean endConnected = false;
        for (Object item : FrameHelper.document.beams) {
            Beam beam = (Beam) item;
            if (beam != this) {
                if (FrameHelper.isSamePoint(startNode, beam.startNode) || FrameHelper.isSamePoint(startNode, beam.endNode))
                    startConnected = true;
                if (FrameHelper.isSamePoint(endNode, beam.startNode) || FrameHelper.isSamePoint(endNode, beam.endNode))
                    endConnected = true;
            }
        }
        if (!startConnected)
            FrameHelper.document.nodes.remove(startNode);
        if (!endConnected)
            FrameHelper.document.nodes.remove(endNode);

        FrameHelper.document.beams.remove(this);
        hinges.clear();
        section = null;


        MemberLoad load;
        for (Object item : loads) {
            load = (MemberLoad) item;
            // Each load is also removed from its load case, so no case keeps a load of the deleted
            // beam.
            load.loadCase.loads.remove(load);
        }
        loads.clear();
    }

    // get the length of this beam
    public final double getLength() {
        return Math.sqrt(Math.pow(startNode.x - endNode.x, 2.0) + Math.pow(startNode.y - endNode.y, 2.0));
    }

    // get the angle of orientation of this beam
    public final double getAngle() {
        return FrameHelper.angleOf(startNode, endNode);
    }


}
