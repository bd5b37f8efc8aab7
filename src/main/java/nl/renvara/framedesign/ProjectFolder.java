/*
 * Represents one project directory under the shared projects base path; getPath always ends with a
 * slash. With an empty name, the constructor creates the first free "NewN" directory and takes
 * that as its name. rename refuses when the target already exists. If the working file lies inside
 * this folder, rename rewrites its path before renaming the directory on disk, and then returns
 * the result of that rename.
 */
package nl.renvara.framedesign;

import java.io.File;

public final class ProjectFolder
{
	static String basePath = FileUtils.getProjectsDirectory();
	String folderName;
	
	public ProjectFolder(String _folderName)
	{
		folderName = _folderName;
		if (folderName == "")
		{
			int index = 1;
			while ((new File(basePath+"New" + index)).exists()) index++;
			
			File newDir = new File(basePath+"New" + index);
			if (!newDir.exists())
			{
				newDir.mkdirs();
				folderName="New" + index;
			}
			
		}
	}
	
	public final String getPath()
	{
		return basePath + folderName + "/";
	}
	
	public final boolean rename(String newName)
	{
		File oldFile = new File(this.getPath());
		File newFile = new File(basePath + newName + "/");
		if (!newFile.exists())
		{
			//Update FrameHelper variable if active data points to this folder
			if (FileUtils.getWorkingFilePath().startsWith(this.getPath()))
				FrameHelper.setWorkingFile(FileUtils.getWorkingFilePath().replace(oldFile.getAbsolutePath(), newFile.getAbsolutePath()));
			
			return oldFile.renameTo(newFile);
		}
		else
			return false;
		
		
	}
	
	public final void delete()
	{
		FileUtils.deleteRecursive(new File(this.getPath()));
	}
}
