/*
 * Reads script text into a char array, splits it into statements and words, and runs a
 * time-limited loop each frame. Start copies the text, resets the counters, runs Compile and only
 * then sets the running flags. OnFrame calls Exec again and again for up to timeToExecPerFrame ms
 * while scriptIsRunning holds. It is driven either by outside calls or by this class's thread,
 * which repeats OnFrame every 20 ms. All script state is static, so every instance shares it.
 */
package briberix.com.pixelengine.script;

import java.util.ArrayList;

public final class ScriptExec implements Runnable
{
	static String strScript;
	static char[] script;
	static final int timeToExecPerFrame = 5; // max in ms to exec
	static long startTime = 0;
	
	/**
	 * volatile so that Stop, called from another thread, is seen by the loop in OnFrame.
	 */
	static volatile boolean scriptIsRunning = false;
	static boolean firstStart = false;
	
	
	static int charCount = 0;
	static int lineCount = 0;
	static int lineCharCount = 0;
	
	private static long startFrameTime = 0;
	
	
	private static String parameters[] = new String[16];
	
	private static ArrayList<ScriptVar> var = new ArrayList<ScriptVar>();
	
	public static volatile boolean running = true;
	
	/**
	 * Each instance makes its own Thread on itself, but they all act on the same static state.
	 */
	Thread t = new Thread(this);
	
	public static void Start(String in_strScript)
	{
		strScript = in_strScript;
		
		script = new char[strScript.length()];
		
		for(int i = 0; i < strScript.length(); i++)
		{
			script[i] = strScript.charAt(i);
		}
		

		
		charCount = 0;
		lineCount = 0;
		// Compile runs before scriptIsRunning is set, so OnFrame does not run while it is still
		// scanning.
		Compile();
		
		scriptIsRunning = true;
		firstStart = true;
	}
	
	public static void Stop()
	{
		scriptIsRunning = false;
	}
	
	public static void OnFrame()
	{
		if(!scriptIsRunning)
		{
			return;
		}
		
		
		startFrameTime = System.currentTimeMillis();
		// The clock is read on every pass. If each Exec took 2 ms, about three calls would fit in
		// a frame, fewer if Stop clears the flag.
		while((System.currentTimeMillis() - startFrameTime < timeToExecPerFrame) && scriptIsRunning)
		{
			Exec();
	
		}
		
	
		
	}
	
	/**
	 * Reads on from charCount and lineCount, which Start resets.
	 */
	public static void Compile()
	{
		// 0 gathers a word; 1 follows a "var " declaration.
		int readMode = 0;
		
		nextLine:
		while(charCount < script.length)
		{
			String function_str = ""; // = for example: "if" 
			do 
			{
				// Trace of "var x;": v, a and r build "var"; the space sets readMode 1 and adds a
				// ScriptVar; x is skipped; ';' increments lineCount and restarts with an empty
				// word.
				if(script[charCount] == ';' || script[charCount] == '\n')
				{
					lineCount++;
					charCount++;
					continue nextLine;
				}
				
				if(readMode == 0)
				{
					if(script[charCount] == ' ')
					{
						if(function_str.equals("var"))
						{
							readMode = 1;
							ScriptVar sv = new ScriptVar();
							// type is static in ScriptVar, so this sets it for every variable.
							ScriptVar.type = ScriptVar.id_float;
							
							var.add(sv);
						}
					}
					else
					{
						function_str = function_str + script[charCount];
					}
				}
				
				charCount++;
			}
			while(charCount < script.length);
			
			return;
		}
		
		
		String function_str = "";
		while(charCount < script.length && !IsSpecialChar(script[charCount]))
		{
			function_str = function_str + script[charCount];
			charCount   += 1;
		}
		
		
		
		
		while(charCount < script.length && IsSpecialChar(script[charCount]))
		{
			charCount += 1;
		}
		
		
		parameters = new String[16];
		
		
		
		while(charCount < script.length)
		{
			while(charCount < script.length && IsSpecialChar(script[charCount]))
			{
				charCount += 1;
			}
			
			while(charCount < script.length && !IsSpecialChar(script[charCount]))
			{
				function_str = function_str + script[charCount];
				charCount   += 1;
			}
			
		}
		
	}
	

	
	private static void Exec() 
	{
		if(firstStart)
		{
			startTime = System.currentTimeMillis();
		}
		
	
		
	}
	
	/**
	 * Splits words on these characters. Dots and digits are not among them, so "1.5" stays one
	 * word.
	 */
	private static boolean IsSpecialChar(char c)
	{		
		return (c == ' ' || c == '\n' || c == ';' || c == '(' || c == ')' || c == '{' || c == '}' || c == '=' || c == '>' || c == '<' || c == '+' || c == '-' || c == '*' || c == '/');
	}
	
	
	public void StartThread()
	{
		t.start();
	}
	
	@Override
	public void run() 
	{
		// Clearing running ends the loop after the current sleep; an interrupt only prints a stack
		// trace.
		while(running)
		{
			OnFrame();
		
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
	}

	
}
