/*
 * Two-choice callback supplying title, OK and cancel labels, and both handlers.
 */
package ir.taldevia.mafiaclassic;

public interface Event2Box {

    String getTxtOK();

    String getTxtCancel();

    String getTitle();

    void setEventOK();

    void setEventCancel();
}
