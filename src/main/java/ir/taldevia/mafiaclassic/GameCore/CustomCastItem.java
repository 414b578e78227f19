package ir.taldevia.mafiaclassic.GameCore;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;

/**
 * A player and the character the host forces on them for "custom cast"; a null character means
 * random. Kept in memory only.
 */
public class CustomCastItem {
    private User user;
    private mCharacter_v2 character;

    public CustomCastItem(User user, mCharacter_v2 character) {
        this.user = user;
        this.character = character;
    }

    public User getUser() {
        return user;
    }

    public mCharacter_v2 getCharacter() {
        return character;
    }

    public void setCharacter(mCharacter_v2 character) {
        this.character = character;
    }
}
