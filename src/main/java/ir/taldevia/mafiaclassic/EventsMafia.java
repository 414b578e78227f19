/*
 * Three no-argument handlers, named Salakhi, Mozakere and Shot respectively.
 */
package ir.taldevia.mafiaclassic;

public interface EventsMafia {

    void setEventSalakhi();

    void setEventMozakere();

    void setEventShot();
}
