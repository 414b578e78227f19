// Stand-in for the Myket billing client's IabResult (the copied-in client is gone; only
// BillingSupportCommunication survived): a billing response code and its message; 0 is success.
package ir.taldevia.mafiaclassic.General.Myket.util;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
