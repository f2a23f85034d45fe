/*
 * toString joins the bank name, the holder and the account number on three lines, and a list row
 * shows them exactly that way.
 */
package on9888.app.on9888.models;

/** One of the house's bank accounts; a list row shows it as its text. */
public class BankModel {
    private String bankName, accountName, accountNo;

    @Override
    public String toString() {
        return bankName + "\n" + accountName + "\n" + accountNo;
    }
}
