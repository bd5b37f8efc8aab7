/*
 * Maps a named project inside a ProjectFolder to its directory, data file and screenshot paths,
 * all built from the folder path plus the name. With an empty name, the constructor picks the
 * first free "NewN" directory and creates it. It then copies the current working file in as
 * data.xml, ignoring any copy failure. saveData copies a file in, moves the screenshot and makes
 * the copy the working file. It returns false on an IOException.
 */
package nl.renvara.framedesign;

import java.io.File;
import java.io.IOException;

public final class ProjectFiles
{
	public ProjectFiles(ProjectFolder _folder, String _name)
	{
		name = _name;	
		folder = _folder;

		String sourcePath = FileUtils.getWorkingFilePath();

		
		if (name == "")
		{
			int index = 1;
			while ((new File(folder.getPath()+"New" + index)).exists()) index++;
			
			this.name = "New" + index;
			File newDir = new File(getFolderPath());
			newDir.mkdirs();
			try
			{
				FrameHelper.copyFile(sourcePath, this.getDataFilePath());
			}
			catch (Exception e)
			{
				
			}
		}
	}
	
	ProjectFolder folder;
	String name;
	
	public final String getDataFilePath()
	{
		return getFolderPath()+"data.xml";
	}
	
	public final boolean saveData(String filePath)
	{
		try
		{
			FrameHelper.copyFile(filePath, this.getDataFilePath());
			FrameHelper.moveScreenshot(this.getFolderPath());
			FrameHelper.setWorkingFile(getDataFilePath());
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}


		
	}
	
	public final String getScreenshotPath()
	{
		return getFolderPath()+"screenshot.png";
	}
	
	public final String getFolderPath()
	{
		return folder.getPath() + name + "/";
	}
}
