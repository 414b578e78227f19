/*
 * Realm-stored player entry holding an integer id and a name, set through a constructor or the
 * setters.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmObject;

public class User extends RealmObject {

    private int id;
    private String name;

    public User() {
    }

    /**
     * Copies the id and name into a new User; the source must be non-null.
     */
    public User(User user){
        this.id = user.getId();
        this.name = user.getName();
    }

    public User(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
