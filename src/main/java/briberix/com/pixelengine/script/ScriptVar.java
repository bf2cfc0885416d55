/*
 * Holds a script variable's float f, int j and nested var list; type is shared by all instances.
 */
package briberix.com.pixelengine.script;

import java.util.ArrayList;

public class ScriptVar 
{
	public static final int id_float = 1;
	public static final int id_jump = 2;
	

	
	public static int type = 0;
	
	public float f = 0f; 
	public int j = 0;
	
	public ArrayList<ScriptVar> var;
	
	
	public ScriptVar()
	{
		var = new ArrayList<ScriptVar>();
	}
	
	

}
