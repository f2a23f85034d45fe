/*
 * A game holding only a name, which is exposed read-only through its getter.
 */
package on9888.app.on9888.models;

public class GamesModel {
    private String name;

    public String getName() {
        return name;
    }
}
