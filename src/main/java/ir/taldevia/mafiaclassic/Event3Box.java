/*
 * Three-choice callback: labels and handlers for two OK options plus cancel.
 */
package ir.taldevia.mafiaclassic;

public interface Event3Box {

    String getTxtOK1();

    String getTxtOK2();

    String getTxtCancel();

    void setEventOK1();

    void setEventOK2();

    void setEventCancel();
}
