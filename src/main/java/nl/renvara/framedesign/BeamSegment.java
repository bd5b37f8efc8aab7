package nl.renvara.framedesign;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

// A piece of a beam made by Beam.split; unlike a Beam it is not added to document.beams.
public final class BeamSegment extends Beam {
    public MemberLoad shearLoad;
    public MemberLoad normalLoad;
    public double[] localDisplacements;
    public double[] endForces;
    public Support startHinge;
    public Support endHinge;
    public double startMoment;
    public double endMoment;
    Beam parentBeam; // local reference to the original beam

    /**
     * Beam() still runs and picks a section, but it does not register this segment or create
     * nodes; these stay null until split sets them.
     */
    public BeamSegment(Beam parent) {
        shearLoad = null;
        normalLoad = null;
        localDisplacements = new double[3];
        endForces = new double[3];
        startHinge = null;
        endHinge = null;
        startMoment = 0;
        endMoment = 0;
        this.parentBeam = parent;
    }

    // get the transformation matrix
    public final Matrix3 getTransformMatrix() {
        // The 3 x 6 matrix maps both joints' three values, with angles taken relative to each
        // joint's supportRotation. l must be nonzero.
        double l = getLength();
        double alpha = getAngle();
        double alpha0 = alpha - this.startNode.supportRotation;
        double alphaL = alpha - this.endNode.supportRotation;

        double clA0 = cos(alpha0);
        double slA0 = sin(alpha0);
        double clAL = cos(alphaL);
        double slAL = sin(alphaL);


        Matrix3 mat = new Matrix3(3, 6);


        mat.values[0][0] = -clA0;
        mat.values[0][1] = slA0;
        mat.values[0][2] = 0;
        mat.values[0][3] = clAL;
        mat.values[0][4] = -slAL;
        mat.values[0][5] = 0;

        mat.values[1][0] = slA0 / l;
        mat.values[1][1] = clA0 / l;
        mat.values[1][2] = -1;
        mat.values[1][3] = -slAL / l;
        mat.values[1][4] = -clAL / l;
        mat.values[1][5] = 0;

        mat.values[2][0] = -slA0 / l;
        mat.values[2][1] = -clA0 / l;
        mat.values[2][2] = 0;
        mat.values[2][3] = slAL / l;
        mat.values[2][4] = clAL / l;
        mat.values[2][5] = 1;

        return mat;

    }

    // get the stiffness matrix
    public final Matrix3 getStiffnessMatrix() {
        double E_MPa = section.E_dim_MPA_save;
        // MPa times mm² gives N, and 0.001 turns that into kN. Example: 210000 × 1000 × 0.001 =
        // 210000.
        double EA_C = E_MPa * section.A_dim_mm2_save * 0.001;
        double EI_C = section.getFlexuralRigidity();
        double l = getLength();
        Matrix3 mat = new Matrix3(3, 3);


        // An inactive parent beam gives an all-zero matrix.
        if (parentBeam.amIActive_save) {
            mat.values[0][0] = EA_C / l;
            if (startHinge != null && endHinge != null) {
                // hinged at both ends: no bending stiffness
            } else if (endHinge != null) {
                mat.values[1][1] = EI_C * 3.0 / l;
            } else if (startHinge != null) {
                mat.values[2][2] = EI_C * 3.0 / l;
            } else {
                mat.values[1][1] = EI_C * 4.0 / l;
                mat.values[1][2] = EI_C * -2.0 / l;
                mat.values[2][1] = EI_C * -2.0 / l;
                mat.values[2][2] = EI_C * 4.0 / l;
            }
        }
        return mat;
    }

    // find the parent beam's internal hinge at the end of this segment
    public final Support findEndHinge() {

        Support hinge;
        for (Object item : parentBeam.hinges) {
            hinge = (Support) item;
            // Matched with the end node within a thousandth of the segment length (split rounds
            // joint locations to 7 decimals and coordinates are floats); hinges at location 0 are
            // left to findStartHinge.
            if (hinge.type_save == SupportType.stInternalHinge &&
                    ((hinge.loconBeam_save > 0)) &&
                    (FrameHelper.distance(hinge.getPosition(), this.endNode) < 0.001 * getLength())) {
                return hinge;
            }
        }
        return null;
    }

    // find the parent beam's internal hinge at the start of this segment
    public final Support findStartHinge() {

        Support hinge;
        for (Object item : parentBeam.hinges) {
            hinge = (Support) item;
            // Found only for a hinge at location 0 and only on the segment that begins at the
            // parent's start node.
            if (hinge.type_save == SupportType.stInternalHinge &&
                    ((hinge.loconBeam_save == 0)) && (FrameHelper.isSamePoint(this.startNode, parentBeam.startNode))) {
                return hinge;
            }
        }
        return null;
    }

    // find if normal load or shear load is nonzero
    public final boolean hasLoads() {
        // normalLoad and shearLoad must be set first; split sets them before calling this.
        return (normalLoad.size_save != 0 || normalLoad.size2_save != 0 || shearLoad.size_save != 0.0 || shearLoad.size2_save != 0.0);
    }
}
