package ir.taldevia.mafiaclassic.General.Myket.util.communication;

import ir.taldevia.mafiaclassic.General.Myket.util.IabResult;

/**
 * Listener for the result of a billing support check.
 */
public interface BillingSupportCommunication {
    public void onBillingSupportResult(int response_code);
    /**
     * Reports a failure as an IabResult instead of a plain response code.
     */
    public void remoteExceptionHappened(IabResult result);
}
