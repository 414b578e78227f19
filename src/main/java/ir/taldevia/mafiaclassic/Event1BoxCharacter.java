/*
 * Callback that receives one mCharacter_v2 when setEvent is called.
 */
package ir.taldevia.mafiaclassic;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;

public interface Event1BoxCharacter {

    void setEvent(mCharacter_v2 character);
}
