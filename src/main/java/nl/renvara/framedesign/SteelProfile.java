/*
 * Holds one steel section's properties, defaulting to an HEA120; each new instance adds itself to
 * the document's section list. isInUse looks for any beam holding this exact instance.
 * getFlexuralRigidity returns E·I, where MPa times mm⁴ times 1e-9 gives kN·m². The defaults give
 * 210000 · 6061826 · 1e-9 ≈ 1273.
 */
package nl.renvara.framedesign;

import java.util.ArrayList;

public final class SteelProfile
{
	public String name_save = "HEA120";
	public String filename_save = "data_steel_profiles.xml";
	public double Iy_dim_mm4_save = 6061826.0;
	public double Wyel_dim_mm3_save = 106347;
	public double Weight_dim_kNpm_save = 0.200;
	public double Avzel_dim_mm2_save = 490;
	public double A_dim_mm2_save = 2534;
	public double sigmau_dim_MPa_save = 235;
	public double E_dim_MPA_save = 210000;
	public double width_dim_m_save = 0.12;
  public int colorIndex = ColorSettings.colorProfile;
  
  public SteelProfile()
	{
		FrameHelper.document.sections.add(this);
	}
	
  public final boolean isInUse()
	{
		for (Beam f : FrameHelper.document.beams)
		{
			if (f.section == this)
				return true;
		}
		return false;
			
	}
  
public final double getFlexuralRigidity()
{
  return E_dim_MPA_save * Iy_dim_mm4_save * 1e-09;
}

}
