/*
 * Single no-argument callback; EmptyEvent implements it doing nothing.
 */
package ir.taldevia.mafiaclassic;

public interface Event1Box {
    void setEvent();

    public class EmptyEvent implements Event1Box {

        @Override
        public void setEvent() {

        }
    }

}
