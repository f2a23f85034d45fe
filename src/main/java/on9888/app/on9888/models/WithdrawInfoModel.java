/*
 * One withdrawal entry: the account type code, account number and holder, amount, date and status.
 * Getters expose only the account fields. toString builds the two-line list row and leaves out the
 * type code.
 */
package on9888.app.on9888.models;

/** One withdrawal of the log; a list row shows it as its text. */
public class WithdrawInfoModel {
    private int gameAccountType;
    private String gameAccountNo, gameAccountName, amount, date, status;

    public int getGameAccountType() {
        return gameAccountType;
    }

    public String getGameAccountNo() {
        return gameAccountNo;
    }

    public String getGameAccountName() {
        return gameAccountName;
    }

    @Override
    public String toString() {
        return date + "  " + amount + "\n" + gameAccountName + " " + gameAccountNo + "  " + status;
    }
}
