/*
 * Requests the "logs" action using the game and the log type set beforehand; both default to empty
 * strings. params is read only when the task runs, so the setters must be called before execute.
 */
package on9888.app.on9888.tasks;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loads the user's log of one type ("deposit" or "withdraw") for one game; subclasses show it.
 */
public abstract class DepositTask extends ServerTask {
    private String gameName = "", logType = "";

    protected DepositTask(Context context, ProgressDialog progress) {
        super(context, progress, "logs");
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    @Override
    protected String[] params() {
        return new String[] {"game", gameName, "type", logType};
    }
}
