/*
 * Checks that ScriptExec accepts a new start while a script runs, including an empty script, and
 * still reports a running script afterwards.
 */
package briberix.com.pixelengine.script;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptExecTest {

    @Test
    public void aScriptStartsAgainAndSoDoesAnEmptyOne() {
        ScriptExec.Start("var x;\n");
        ScriptExec.Start("var x;\n");
        ScriptExec.Start("");
        assertTrue(ScriptExec.scriptIsRunning);
        // Stops the script so it does not carry over into other tests.
        ScriptExec.Stop();
    }
}
