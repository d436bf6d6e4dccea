/*
 * Mutable holder for a UserData array; items stays null until set.
 */
package dalvaRex.jplagClient;

/** The UserDataArray value type. */
public class UserDataArray {
    private UserData[] items;

    public UserData[] getItems() {
        return items;
    }

    public void setItems(UserData[] items) {
        this.items = items;
    }
}
