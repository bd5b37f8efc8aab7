package nl.renvara.framedesign;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * loads is filled by the MemberLoad constructor, so it holds MemberLoad entries only.
 */
public final class LoadCase
{
	public String name_save = "LC";
	public LoadCaseType type_save = LoadCaseType.lcVariable;
	public boolean isSelfWeight_save = false;
	
	public ArrayList<MemberLoad> loads = new ArrayList<MemberLoad>();
	public ArrayList<BeamSegment> bars = new ArrayList<BeamSegment>();

	double[] nodeDisplacements;
	double[] nodeForces;
	double maxReactionX = 0;
	double maxReactionMoment = 0;
	double maxReactionZ = 0;
	double scaleY = 0;
	double rotationOffset = 0;
	double loadScale =0;
	ArrayList<TNode> nodes;
	private FrameModel frame = null;
	
	
	/**
	 * Temporary load cases are not added to the frame's loadCases.
	 */
	public LoadCase(FrameModel _frame, boolean temporary)
	{
		nodes = new ArrayList<TNode>();
		
		frame = _frame;
		if (!temporary) frame.loadCases.add(this);
	}
	
	/**
	 * Largest absolute start or end size over all loads; returns 0 when the case has no loads.
	 */
	public final double getMaxSize()
	{
		double result = 0;
		for(Object l : loads)
		{
			MemberLoad m = (MemberLoad)l;
			if (Math.abs(m.size_save) > result) result = Math.abs(m.size_save);
			if (Math.abs(m.size2_save) > result) result = Math.abs(m.size2_save);
		}
		return result;
	}
	
	/**
	 * Returns the first load in list order that is hit, and always null while forces or
	 * construction are hidden.
	 */
	public final MemberLoad findForceAt(PointF pos, double scaleFactor)
	{
		if (!frame.showForces_save || !frame.showConstruction_save) return null;
		
		for(Object iLoad : this.loads)
		{
			MemberLoad ld = (MemberLoad)iLoad;
			PointF curPoint = ld.member.pointAt(ld.location_save);
			if (ld.hitTest(pos) || FrameHelper.distance(curPoint,pos) * scaleFactor <= 20.0 *FrameHelper.scale)
				return ld;
		}
		return null;
	}
	
	public final boolean checkSelfWeight()
	{
		// Once set, the self-weight flag stays true, and it forces the case to permanent.
		isSelfWeight_save = isSelfWeight_save || this.name_save.equals(FrameHelper.view.getResources().getString(R.string.loadcase_Selfweight));
		if (isSelfWeight_save) this.type_save = LoadCaseType.lcPermanent;
		return isSelfWeight_save;
	}

	/**
	 * Replaces the loads of this (self-weight) case by one distributed load per beam from its
	 * section's weight. Every load of this case is detached from its member and dropped first, so
	 * user loads do not survive.
	 */
	public final void makeSelfWeightLoads()
	{
		for (final MemberLoad l : this.loads) {
			l.member.loads.remove(l);
			l.member = null;
		}
		this.loads.clear();
		for (final Beam b : FrameHelper.document.beams) {
			// One distributed load per beam over its full length (location 0, length 1),
			// pointing at global 90 degrees, with start and end size both set to the section
			// weight.
			final MemberLoad l = new MemberLoad(b, this);
			l.loadCase = this;
			this.type_save = LoadCaseType.lcPermanent;
			l.type_save = ForceType.ftDistributed;
			l.rotation_save = 1.5707963267948966d;
			l.rotationGlobal_save = true;
			l.location_save = 0.0d;
			l.length_save = 1.0d;
			l.size_save = b.section.Weight_dim_kNpm_save;
			l.size2_save = b.section.Weight_dim_kNpm_save;
		}
	}
	
	
	/**
	 * Scans from the end, and removes only indices above i, so the outer index stays valid.
	 * Coincident nodes are merged into the lower index: their point and member loads are summed, fixed stays only
	 * if both were fixed, and bar ends are repointed.
	 */
	public final void mergeNodes()
	{
		//Verwijder nodes op dezelfde plek
		
		//Support types that are not attached to a node here
		List excludedTypes = new ArrayList();
		excludedTypes.add(SupportType.stExtraFemLoc);
		excludedTypes.add(SupportType.stImposedDeflection);
		excludedTypes.add(SupportType.stInternalHinge);
		
		for (int i = this.nodes.size()-1; i>=0 ;i--)
		{
			TNode iNode = this.nodes.get(i);
			for(int j = this.nodes.size()-1; j>i ;j--)
			{
				TNode jNode = this.nodes.get(j);
				// The same node instance listed twice is dropped without summing its values.
				if (iNode == jNode)
				{
				
					this.nodes.remove(j);
				}
				else if (FrameHelper.isSamePoint(iNode, jNode))
				{
					iNode.pointLoadX += jNode.pointLoadX;
					iNode.pointLoadZ += jNode.pointLoadZ;
					iNode.pointLoadMoment += jNode.pointLoadMoment;
					iNode.memberLoadX += jNode.memberLoadX;
					iNode.memberLoadZ += jNode.memberLoadZ;
					iNode.memberLoadMoment += jNode.memberLoadMoment;
					iNode.fixed &= jNode.fixed;
					
					for(BeamSegment seg : this.bars)
					{
						if (seg.startNode == jNode)
						{
							seg.startNode = iNode;
						}
						else if (seg.endNode == jNode)
						{
							seg.endNode = iNode;
						}
					}
					this.nodes.remove(j);
				}
			}
			
			//Add supports
			for(Support s : this.frame.getAllConnections())
			{
				// The excluded support types are not bound to a node here.
				if (!excludedTypes.contains(s.type_save) && FrameHelper.isSamePoint(s.getPosition(), iNode))
				{
					s.node = iNode;
					iNode.supportRotation = s.rotation_save;
				}
			}
			
		}
	}
	
}
