/*
 * toString gives "name: value", which is the single line a support list row shows.
 */
package on9888.app.on9888.models;

/** A contact channel, such as a phone line and its number; a list row shows it as its text. */
public class SupportModels {
    private String name, value;

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
