/*
 * toString lays out a deposit on two lines: date and amount first, then bank, type and status.
 */
package on9888.app.on9888.models;

/** One deposit of the log; a list row shows it as its text. */
public class DepositInfoModels {
    private String date, amount, bank, type, status;

    @Override
    public String toString() {
        return date + "  " + amount + "\n" + bank + " / " + type + "  " + status;
    }
}
